// Stand-in for the badge library (q.rorbin.badgeview.Badge, not served): a number badge on a view.
package q.rorbin.badgeview;

public interface Badge {
    Badge bindTarget(android.view.View target);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    void hide(boolean animate);
}
