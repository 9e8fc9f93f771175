/*
 * Parses a bank and region response once, in the constructor, into lists and maps that the getters
 * return directly. Provinces keep response order in two parallel lists of names and codes, so
 * index i in one matches index i in the other. Each province's cities go into two LinkedHashMaps
 * keyed by province name, which keep that same insertion order.
 */
package app.valrelin.model.parser;

import app.valrelin.model.javabean.commission.BankBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.u1city.module.http.HttpResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析银行列表与开户地区（省、市）：
 * {"bankList":[{"bankId":..,"bankName":..,"bankPic":..}],
 *  "provinceList":[{"provinceCode":..,"provinceName":..,"cityList":[{"cityCode":..,"cityName":..}]}]}
 * 市按省名分组。没有结果时各列表为空。
 */
public class BankDataParser {

    private final List<BankBean> bankList = new ArrayList<>();
    private final List<String> provinceNames = new ArrayList<>();
    private final List<String> provinceCodes = new ArrayList<>();
    private final Map<String, List<String>> cityNamesByProvince = new LinkedHashMap<>();
    private final Map<String, List<String>> cityCodesByProvince = new LinkedHashMap<>();

    public BankDataParser(HttpResponse response) {
        JSONObject result = null;
        try {
            // Parse errors are caught and printed, leaving result null, so the constructor returns
            // with every collection empty instead of throwing.
            result = JSON.parseObject(response.getResult());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return;
        }
        JSONArray banks = result.getJSONArray("bankList");
        if (banks != null) {
            bankList.addAll(banks.toJavaList(BankBean.class));
        }
        JSONArray provinces = result.getJSONArray("provinceList");
        // Banks are read before this check, so a response with banks but no provinceList still
        // fills bankList.
        if (provinces == null) {
            return;
        }
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            String provinceName = province.getString("provinceName");
            provinceNames.add(provinceName);
            provinceCodes.add(province.getString("provinceCode"));
            // Fresh lists are made for each province, so a province without a cityList maps to
            // empty lists rather than to null.
            List<String> cityNames = new ArrayList<>();
            List<String> cityCodes = new ArrayList<>();
            JSONArray cities = province.getJSONArray("cityList");
            if (cities != null) {
                for (int j = 0; j < cities.size(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    cityNames.add(city.getString("cityName"));
                    cityCodes.add(city.getString("cityCode"));
                }
            }
            // Keyed by name, so if two provinces share a name, the maps keep only the later city
            // lists while both entries stay in provinceNames and provinceCodes.
            cityNamesByProvince.put(provinceName, cityNames);
            cityCodesByProvince.put(provinceName, cityCodes);
        }
    }

    /**
     * Returns the parser's own list, so changes made by a caller alter what later getters return.
     */
    public List<BankBean> getBankList() {
        return bankList;
    }

    public List<String> getProvinceNames() {
        return provinceNames;
    }

    public List<String> getProvinceCodes() {
        return provinceCodes;
    }

    public Map<String, List<String>> getCityNamesByProvince() {
        return cityNamesByProvince;
    }

    public Map<String, List<String>> getCityCodesByProvince() {
        return cityCodesByProvince;
    }
}
