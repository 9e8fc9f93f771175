package app.valrelin.guidertalking;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.view.comment.CommentMessageActivity;
import app.valrelin.view.guiderTalking.GuiderTalkingActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.DynamicDetailActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.DynamicDetailAddingActivity;
import app.valrelin.view.homepage.MainActivity;

import com.u1city.module.pulltorefresh.PullToRefreshRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guide's page (opened from the workbench menu) and the screens it leads to.
 */
public class GuiderTalkingTest extends AppTestBase {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/GuiderTalkingTest.json";
    }

    @Test
    public void thePageShowsTheGuidePostsAndAlbumAndPagesToTheTotal() throws Exception {
        Activity page = openPage();
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.main_act_recycler_view)).getRefreshableView();
        assertTrue(idleUntil(() -> shown(page).contains("小林") && list.getAdapter().getItemCount() == 1 + 6));
        assertTrue(shown(page).contains("欢迎来店"));

        // Pulling up at the end loads page 2 (7 posts of 6 a page), then nothing more.
        list.scrollBy(0, 100000);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1 + 7));
        list.scrollBy(0, 100000);
        idleUntil(() -> false);
        assertEquals(1 + 7, list.getAdapter().getItemCount());

        // A post opens its screen.
        list.scrollToPosition(1);
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent post = nextStartedIntent();
        assertEquals(DynamicDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("dynamicId"));

        // The album tab shows the album.
        list.scrollToPosition(0);
        idleUntil(() -> page.findViewById(R.id.header_talking_album_tab) != null);
        page.findViewById(R.id.header_talking_album_tab).performClick();
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1 + 1));

        page.findViewById(R.id.iv_share).performClick();
        assertEquals(CommentMessageActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    /** Signs in as a new user would and opens the guide's page as the workbench menu does. */
    private Activity openPage() throws Exception {
        Activity login = startApp();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(GuiderTalkingActivity.class).setup().get();
    }

    private static String shown(Activity activity) {
        return String.join("\n", visibleTexts(activity.getWindow().getDecorView()));
    }
}
