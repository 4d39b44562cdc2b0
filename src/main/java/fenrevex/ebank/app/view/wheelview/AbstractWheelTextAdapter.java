package fenrevex.ebank.app.view.wheelview;

public abstract class AbstractWheelTextAdapter {
}
