package app.launch;

public class SingletonInstance {
    public static SingletonInstance instance;

    /**
     * The second null check under the lock stops two racing callers from creating two instances.
     */
    public static SingletonInstance getInstance() {
        if (instance == null) {
            synchronized (SingletonInstance.class) {
                if (instance == null) {
                    instance = new SingletonInstance();
                }
            }
        }
        return instance;
    }
}
