/*
 * Lays out the replies under one comment as text rows: at most two at first, plus a row that
 * expands to all of them. Tapping a reply row sends a local broadcast with the reply, its
 * comment's position and its own position; the receiver decides which menu to show. Calling
 * setReplyData again rebuilds the rows from scratch.
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.UserSession;
import app.valrelin.model.javabean.guiderTalking.CommentReplyBean;

import java.util.List;

/**
 * The replies under a comment: the first two, and a row that shows the rest. A tap on the guide's
 * own reply asks for its menu (DETELE_DYNAMIC_REPLY), on another's for the reply menu (REPLY_DYNAMIC).
 */
public class CollapsibleListView extends LinearLayout {
    private static final int COLLAPSED_COUNT = 2;

    public CollapsibleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setReplyData(int count, List<CommentReplyBean> replies, Context context, int parentPosition) {
        // Shows at most two: count 5 gives 2, count 1 gives 1, and count 0 gives none. replies
        // must hold at least that many entries.
        showReplies(count > COLLAPSED_COUNT ? COLLAPSED_COUNT : count, replies, context, parentPosition);
    }

    private void showReplies(int shown, final List<CommentReplyBean> replies, final Context context, final int parentPosition) {
        // Rebinding must not stack new rows on top of the previous ones.
        removeAllViews();
        for (int i = 0; i < shown; i++) {
            final CommentReplyBean reply = replies.get(i);
            // A copy of i for the listener, since the loop variable cannot be captured.
            final int replyPosition = i;
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_comment_reply, this, false);
            // Reads "from @to: content", or "from: content" when there is no target name.
            row.setText(reply.getFromName() + (reply.getToName() == null ? "" : " @" + reply.getToName()) + ": "
                    + reply.getReplyContent());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete action is chosen only when fromType is 1 and fromId equals
                    // UserSession.getGuiderId(); every other reply gets the reply action.
                    Intent intent = new Intent(reply.getFromType() == 1 && reply.getFromId() == UserSession.getGuiderId()
                            ? "DETELE_DYNAMIC_REPLY" : "REPLY_DYNAMIC");
                    intent.putExtra("model", reply);
                    intent.putExtra("parentPosition", parentPosition);
                    intent.putExtra("replyPosition", replyPosition);
                    // Local broadcasts stay inside the app's process.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            });
            addView(row);
        }
        // With 5 replies and 2 shown, a third row reads "… 5". Tapping it rebuilds with all 5, and
        // since shown then equals the size, no expand row is added.
        if (shown < replies.size()) {
            TextView more = (TextView) LayoutInflater.from(context).inflate(R.layout.item_comment_reply, this, false);
            more.setText("\u2026 " + replies.size());
            more.setTextColor(getResources().getColor(R.color.main_color));
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReplies(replies.size(), replies, context, parentPosition);
                }
            });
            addView(more);
        }
    }
}
