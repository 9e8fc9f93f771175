package app.valrelin.view.analysis;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * One figure of the shop (0 visits, 1 orders, 2 order total) over the period chosen on
 * ShopDataAnalysisActivity: the last 7 days, or the month dateIndex of yearIndex.
 */
public class ShopDataFragment extends Fragment {

    public static int dateIndex = 0;
    public static int yearIndex = 0;

    private int dataType;
    private TextView valueText;

    /** The form the system uses to restore the fragment; dataType comes back from the arguments. */
    public ShopDataFragment() {
    }

    public ShopDataFragment(int dataType) {
        this.dataType = dataType;
        Bundle arguments = new Bundle();
        arguments.putInt("dataType", dataType);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataType = getArguments().getInt("dataType");
        View view = inflater.inflate(R.layout.fragment_shop_data, container, false);
        valueText = (TextView) view.findViewById(R.id.shop_data_value_tv);
        initData();
        return view;
    }

    public void initData() {
        ApiClient.getInstance().getShopData(AppSettings.currentGuider.getGuiderId(), dataType, ShopDataAnalysisActivity.dateType,
                yearIndex, dateIndex, new HttpCallback(getActivity()) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        valueText.setText((dataType == 2 ? "¥" : "") + response.getString("value"));
                    }
                });
    }
}
