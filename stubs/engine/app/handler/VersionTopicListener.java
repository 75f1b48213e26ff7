// Stands in for the engine's answer to subscribing the new version topic: it keeps that topic as
// the current version and registers the topics again.
package engine.app.handler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.engine.handler.EngineHandler;

public class VersionTopicListener implements OnCompleteListener<Void> {
    private final EngineHandler engineHandler;
    private final String topic;

    public VersionTopicListener(EngineHandler engineHandler, String topic) {
        this.engineHandler = engineHandler;
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        System.out.println("Subscribed to " + topic + " topic " + task.isSuccessful());
        if (!task.isSuccessful()) return;
        engineHandler.prefsStore.editor.putString("key_topic_app_ver", topic).commit();
        engineHandler.subscribeTopics(engineHandler.fcmTopics);
    }
}
