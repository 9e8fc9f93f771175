/*
 * The messages tab. It shows a notifications row, then one row per chat. On every resume,
 * RongIMClient's conversation list is handed to ConversationListPresenter. The presenter calls
 * back with customer rows or a load error. A row tap opens the chat with that customer through
 * RongCloudManager.
 */
package app.valrelin.view.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.valrelin.R;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.util.PageNavigator;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;

import io.rong.imlib.RongIMClient;

import java.util.List;

/**
 * The messages tab: the notifications row, then the chats (RongCloud's conversations as
 * ConversationListPresenter builds their rows); a row opens its chat.
 */
public class ConversationListFragment extends Fragment implements ConversationContract.ConversationView {
    /**
     * Created and attached in onCreateView, so it exists before onResume uses it.
     */
    private ConversationListPresenter presenter;
    private ArrayAdapter<CustomerBean> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        view.findViewById(R.id.conversation_notifications_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notifications row opens the customer notifications screen.
                PageNavigator.startCustomerNotifications(getActivity());
            }
        });
        adapter = new ArrayAdapter<CustomerBean>(getActivity(), R.layout.item_conversation) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row, so every field, including the unread badge's
                // visibility, is set each time.
                View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_conversation, parent, false);
                CustomerBean customer = getItem(position);
                ImageLoader.getInstance().displayImage(customer.getPortrait(), (ImageView) row.findViewById(R.id.conversation_portrait_iv));
                ((TextView) row.findViewById(R.id.conversation_name_tv)).setText(customer.getNickName());
                ((TextView) row.findViewById(R.id.conversation_content_tv)).setText(customer.getLastContent());
                ((TextView) row.findViewById(R.id.conversation_time_tv)).setText(customer.getChatTime());
                TextView unread = (TextView) row.findViewById(R.id.conversation_unread_tv);
                // The unread count is a String, so it is set as text and not as a string resource
                // id.
                unread.setText(customer.getUnReadCount());
                // The badge is hidden only for exactly "0"; any other value, including an empty
                // string, shows it.
                unread.setVisibility("0".equals(customer.getUnReadCount()) ? View.GONE : View.VISIBLE);
                return row;
            }
        };
        ListView list = (ListView) view.findViewById(R.id.conversation_lv);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the chat with the tapped row's customer id.
                RongCloudManager.getInstance().openChat(getActivity(), adapter.getItem(position).getCustomerId());
            }
        });
        presenter = new ConversationListPresenter(getActivity());
        // Attaching the view lets the presenter call showConversations and showLoadError on this
        // fragment.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so unread counts and last messages refresh after returning from a
        // chat.
        presenter.loadConversations(RongIMClient.getInstance().getConversationList());
    }

    @Override
    public void showConversations(List<CustomerBean> customers) {
        // Replaces all rows, so a reload never keeps stale conversations.
        adapter.clear();
        adapter.addAll(customers);
    }

    @Override
    public void showLoadError() {
        // On error the list is left empty instead of showing old rows.
        adapter.clear();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
