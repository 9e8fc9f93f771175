/*
 * Copies the five views that ConversationActivity's @Bind fields name from the inflated layout
 * into those fields, and clears them again. bind looks up each id with findRequiredView and casts
 * the result to the field's type with castView. unbind sets the same fields back to null, so the
 * activity stops holding its views.
 */
package app.valrelin.sdk.rongyun.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The id and the field description are passed to both calls so the finder can name the
        // field and id when the view is absent or has another type.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rong_chat_target_name_tv, "field 'mTvTitle'"), R.id.rong_chat_target_name_tv, "field 'mTvTitle'");
        target.mTvPresenceStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rong_chat_distance_tv, "field 'mTvPresenceStatus'"), R.id.rong_chat_distance_tv, "field 'mTvPresenceStatus'");
        target.mIvPhone = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rong_chat_phone_iv, "field 'mIvPhone'"), R.id.rong_chat_phone_iv, "field 'mIvPhone'");
        target.mIvCustomerInfo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rong_chat_customer_info_iv, "field 'mIvCustomerInfo'"), R.id.rong_chat_customer_info_iv, "field 'mIvCustomerInfo'");
    }

    @Override
    public void unbind(T target) {
        // This list must match the fields assigned in bind, so a field added there needs a
        // matching null here.
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mTvPresenceStatus = null;
        target.mIvPhone = null;
        target.mIvCustomerInfo = null;
    }
}
