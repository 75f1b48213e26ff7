// Stands in for the engine's answer to dropping the old version topic: it only logs.
package engine.app.handler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.engine.handler.EngineHandler;

public class TopicUnsubscribeListener implements OnCompleteListener<Void> {
    private final String topic;

    public TopicUnsubscribeListener(EngineHandler engineHandler, String topic) {
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        System.out.println("Unsubscribed from " + topic + " topic " + task.isSuccessful());
    }
}
