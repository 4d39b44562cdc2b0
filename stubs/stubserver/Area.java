package stubserver;

/** One part of the replacement back end: registers the requests that part's jobs send. */
public interface Area {
    void register(BackEnd backEnd);
}
