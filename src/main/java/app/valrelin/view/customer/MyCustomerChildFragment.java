/*
 * Lists the guide's customers for one service type under a header row, filling the list and the
 * header from two separate loads. A CustomerListPresenter delivers the customer page, which is
 * rebuilt as the header followed by the customers. A CustomerLoaderImpl delivers the added counts,
 * and the seven-day figure is written into the same header object. Because the header is one
 * shared instance, either load may finish first, and a rebuilt list keeps the latest count.
 */
package app.valrelin.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.contract.customer.list.CustomerListContract;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.response.CustomerListResponse;
import app.valrelin.presenter.customer.CustomerListPresenter;
import app.valrelin.presenter.customer.CustomerListView;
import app.valrelin.presenter.customer.CustomerLoaderImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the customers tab: the guide's customers of the chosen service type (0 serving, 1
 * transferred) under a header row with the customers added in the last seven days. A row opens the
 * customer's details.
 */
public class MyCustomerChildFragment extends Fragment implements CustomerListContract, CustomerListView,
        CustomerListAdapter.CustomerClickListener {
    /**
     * Item type 0 marks it as the header row; the same object becomes the first row of every list
     * handed to the adapter.
     */
    private final CustomerBean header = new CustomerBean();
    private CustomerListAdapter adapter;
    private CustomerListPresenter presenter;
    private CustomerLoaderImpl loader;
    private int customerType;
    private int haveWx;

    public static MyCustomerChildFragment newInstance(int pos, int type) {
        MyCustomerChildFragment fragment = new MyCustomerChildFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_my_customer_child, container, false);
        customerType = getArguments().getInt("type");
        header.setItemType(0);
        adapter = new CustomerListAdapter(new ArrayList<CustomerBean>());
        adapter.setCustomerListener(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        presenter = new CustomerListPresenter(getActivity(), this);
        loader = new CustomerLoaderImpl();
        loader.setListener(this);
        loadCustomers();
        return list;
    }

    /**
     * Reads AppSettings.currentGuider without a check, so a guider must be set before the view is
     * created or the type changes. The presenter gets the type, an empty string, the pos argument
     * and true; the loader asks for page 1.
     */
    private void loadCustomers() {
        int guiderId = AppSettings.currentGuider.getGuiderId();
        presenter.loadCustomers(customerType, "", guiderId, getArguments().getInt("pos"), true);
        loader.loadCustomers(getActivity(), guiderId, 1);
    }

    public int getHaveWx() {
        return haveWx;
    }

    /**
     * Changing the type reloads both the list and the header counts.
     */
    public void setCustomerType(int type) {
        customerType = type;
        loadCustomers();
    }

    @Override
    public void showCustomerList(CustomerListResponse response, boolean resetAdapter) {
        List<CustomerBean> rows = new ArrayList<>();
        rows.add(header);
        // If the list can't be read, only the header row is shown, and any failure here also goes
        // to showLoadError.
        try {
            rows.addAll(response.getList());
            haveWx = response.getHaveWx();
        } catch (Exception e) {
            Log.e("MyCustomerChildFragment", "Customer list response could not be read", e);
            showLoadError();
        }
        adapter.setNewData(rows);
    }

    @Override
    public void showCustomerList(List<CustomerBean> list, int todayAddedCount, int weekAddedCount, int totalCount) {
        header.setLastSevenNum(weekAddedCount);
        // Only a field of the header changes, so a full refresh redraws it in place without
        // rebuilding the rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError() {
    }

    @Override
    public void showInvitationCustomers(MyInvitationCustomerListBean http, boolean resetAdapter) {
    }

    @Override
    public void onItemClick(CustomerBean bean) {
        // The customer id is parsed from its string form and passed as the customerId extra, along
        // with the nickname.
        startActivity(new Intent(getActivity(), CustomerInfoNewActivity.class).putExtra("nickName", bean.getNickName())
                .putExtra("customerId", Integer.valueOf(bean.getCustomerId())));
    }

    @Override
    public void onRightMenuClick(CustomerBean bean, int position) {
        // The row's right menu opens the same details screen as a tap on the row.
        onItemClick(bean);
    }

    @Override
    public void onItemChecked(CustomerBean bean, int position, boolean isChecked) {
    }
}
