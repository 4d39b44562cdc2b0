package stubserver;

/** Answers one request of the replacement back end. */
public interface Handler {
    Reply handle(Call call) throws Exception;
}
