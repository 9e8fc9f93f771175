package app.valrelin.view.guiderTalking.callback;

/**
 * What the guide's page is told by its tabs and lists.
 */
public interface DataCallback {

    void onPageSelected(int index);

    void onAlbumData(Object data);

    void onDynamicData(Object data);
}
