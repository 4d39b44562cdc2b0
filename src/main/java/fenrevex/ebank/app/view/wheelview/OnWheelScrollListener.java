package fenrevex.ebank.app.view.wheelview;

public interface OnWheelScrollListener {
}
