package fenrevex.ebank.app.bean;

/** The page input that a secure keyboard types into. */
public class HtmlInput {
    private String id;
    private String title;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
