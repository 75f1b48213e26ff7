// Stands in for the engine's answer to one push-topic subscription: once every topic of the list
// is subscribed, it marks them all subscribed, keeps the version topic and registers the topics.
package engine.app.handler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.engine.handler.EngineHandler;

public class TopicSubscribeListener implements OnCompleteListener<Void> {
    private final EngineHandler engineHandler;
    private final String topic;

    public TopicSubscribeListener(EngineHandler engineHandler, String topic) {
        this.engineHandler = engineHandler;
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        System.out.println("Subscribed to " + topic + " topic " + task.isSuccessful());
        if (!task.isSuccessful()) return;
        engineHandler.subscribedTopics.add(topic);
        if (engineHandler.subscribedTopics.size() == engineHandler.fcmTopics.size()) {
            engineHandler.prefsStore.editor.putBoolean("allsubscribeTopic", true);
            engineHandler.prefsStore.editor.putString("key_topic_app_ver", engineHandler.appVersion).commit();
            engineHandler.subscribeTopics(engineHandler.fcmTopics);
        }
    }
}
