package fenrevex.ebank.app.bean;

/** One bank notice (read from the page's JSON by Gson). */
public class Notice {
    private String title;
    private String content;
    private String date;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getDate() { return date; }
}
