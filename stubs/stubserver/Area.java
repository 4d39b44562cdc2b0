package stubserver;

/** One part of the replacement back end: registers the requests that its part of the app sends. */
public interface Area {
    void register(BackEnd backEnd);
}
