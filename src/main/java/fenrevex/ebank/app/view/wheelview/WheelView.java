package fenrevex.ebank.app.view.wheelview;

public class WheelView {
}
