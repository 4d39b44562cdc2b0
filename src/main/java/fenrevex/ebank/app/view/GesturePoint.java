package fenrevex.ebank.app.view;

import android.widget.ImageView;

import fenrevex.ebank.app.R;

/** One node of the 3x3 gesture grid: its hit box, its image and its state (0 normal, 1 selected, 2 wrong). */
public class GesturePoint {
    public static final int POINT_STATE_NORMAL = 0;
    public static final int POINT_STATE_SELECTED = 1;
    public static final int POINT_STATE_WRONG = 2;

    private final int leftX;
    private final int rightX;
    private final int topY;
    private final int bottomY;
    private final ImageView image;
    private final int centerX;
    private final int centerY;
    private final int num;
    private int pointState;

    public GesturePoint(int leftX, int rightX, int topY, int bottomY, ImageView image, int num) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.image = image;
        this.centerX = (leftX + rightX) / 2;
        this.centerY = (topY + bottomY) / 2;
        this.num = num;
    }

    public int getLeftX() { return leftX; }
    public int getRightX() { return rightX; }
    public int getTopY() { return topY; }
    public int getBottomY() { return bottomY; }
    public int getCenterX() { return centerX; }
    public int getCenterY() { return centerY; }
    public int getNum() { return num; }
    public int getPointState() { return pointState; }

    public void setPointState(int state) {
        pointState = state;
        switch (state) {
            case POINT_STATE_SELECTED:
                image.setBackgroundResource(R.drawable.gesture_node_pressed);
                break;
            case POINT_STATE_WRONG:
                image.setBackgroundResource(R.drawable.gesture_node_wrong);
                break;
            default:
                image.setBackgroundResource(R.drawable.gesture_node_normal);
                break;
        }
    }
}
