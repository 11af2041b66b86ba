/*
 * Loads province, city and area data and shows it in a three-column dialog picker, reporting the
 * chosen names to an OnPickerListener. readCity parses the data on the UI thread through
 * HandlerUtil. It prefers a saved city list and otherwise uses the bundled china_city_data.json
 * asset. loadAssets turns that data into two parallel structures: bean lists for looking names up
 * and string lists for the wheels. setDataPicker hands the string lists to the picker as they
 * stand when it is called, and the submit handler reads the bean lists by the same indexes.
 * close() sets mStart, empties and nulls all six lists, and makes later readCity runs return at
 * once.
 */
package com.hi.pejvv.widget.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hi.pejvv.R;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.util.AsstesUtils;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.pickerview.bean.JsonBean;
import com.hi.pejvv.widget.pickerview.bean.JsonCityBean;

import java.util.ArrayList;
import java.util.List;

public class CityPiker {
    private OptionsPickerView pickerView;
    private List<JsonBean> mListProvince = new ArrayList<>();//省
    private List<List<String>> mListCity = new ArrayList<>();//市
    private List<List<List<String>>> mListArea = new ArrayList<>();//区

    /**
     * Bean mirrors of the three string lists above, indexed the same way, used on submit to turn
     * option indexes back into names.
     */
    private List<JsonCityBean> mListProvinceJson = new ArrayList<>();
    private List<List<JsonCityBean.CityListBean>> mListCityJson = new ArrayList<>();
    private List<List<List<JsonCityBean.CityListBean.AreaListBean>>> mListAreaJson = new ArrayList<>();
    /**
     * Counts loads made from the catch branch of readCity; it is never reset, so that branch loads
     * the asset at most twice per instance.
     */
    private int isPosition;
    /**
     * Set by close(); it stops readCity before reading and cuts loadAssets loops short after the
     * current province.
     */
    private boolean mStart;

    /**
     * An earlier picker is replaced, not dismissed. The lists are passed as they stand at call
     * time, and because readCity posts its work, they may still be empty when this runs.
     */
    public void setDataPicker(final Context context, final OnPickerListener onPickerListener) {
        if (pickerView != null) {
            pickerView = null;
        }
        // build the three-level province / city / area picker
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // option1, option2 and options3 index the bean lists the same way loadAssets built
                // them; a missing entry, or a list nulled by close(), throws and lands in the
                // catch.
                try {
                    onPickerListener
                            .onPicker(
                                    mListProvinceJson.get(option1).getName(),
                                    mListCityJson.get(option1).get(option2).getName(),
                                    mListAreaJson.get(option1).get(option2).get(options3).getName()
                            );
                } catch (Exception e) {
                    // The error path queues a fresh load of the data and shows a retry toast
                    // instead of calling the listener.
                    readCity(context);
                    UIUtils.showToast("sorry!地址选择出错，请重试!");
                }
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String tx = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;

                        Logger2.log("cityPiker", "选择:" + tx);
                    }
                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("城市选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(0xFF000000)
                .setSubmitColor(UIUtils.getColor(R.color.main_text_color))
                .setCancelColor(UIUtils.getColor(R.color.main_text_color))
                .setTitleBgColor(-1)
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setOutSideCancelable(false)
                .isDialog(true)
                .isRestoreItem(true)
                .build();

        Logger2.log("cityPiker", "查询的数据:" + mListProvince.size() + "\n" + "区的信息:" + mListArea.toString() + "\n市的信息" + mListCity.toString() + "\n");
        try {
            // Exceptions from setPicker are swallowed, leaving the picker built but possibly
            // without data.
            pickerView.setPicker(mListProvince, mListCity, mListArea);
        } catch (Exception e) {

        }
    }

    public void show() {
        if (pickerView != null) {
            pickerView.show();
        }
    }

    public void disimis() {
        if (pickerView != null) {
            pickerView.dismiss();
        }
    }

    /**
     * The work is posted through HandlerUtil.runOnUiThread, so parsing and list building run on
     * the UI thread.
     */
    public void readCity(final Context context) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mStart)
                    return;
                List<JsonCityBean> list;
                try {
                    // Prefers the list stored under key "city" in city.json; a null or empty
                    // result falls back to the bundled asset.
                    list = PreFile.readList(context, "city.json", "city", JsonCityBean.class);
                    Logger2.log("1.cityPiker", list.size() + "\t" + list.toString());
                    if (list == null || list.size() <= 0) {
                        list = FaseJsonUtils.toJSONList(AsstesUtils.readFile("china_city_data.json"), JsonCityBean.class);
                        Logger2.log("2.cityPiker", list.toString());
                    }
                    loadAssets(list);
                } catch (Exception e) {
                    // Any exception above, from reading, parsing or loading, ends here and retries
                    // with the bundled asset, but only while isPosition is 0 or 1.
                    if (isPosition < 2) {
                        list = FaseJsonUtils.toJSONList(AsstesUtils.readFile("china_city_data.json"), JsonCityBean.class);
                        Logger2.log("3.cityPiker", list.toString());
                        loadAssets(list);
                        isPosition++;
                    }
                }
            }
        });
    }

    /**
     * Rows are appended to the member lists, which are cleared at the start of each load and by
     * close(). Province i, city j and area k end up at the same indexes in both structures.
     */
    private void loadAssets(List<JsonCityBean> listProvince) {
        mListCityJson.clear();
        mListAreaJson.clear();
        mListProvince.clear();
        mListCity.clear();
        mListArea.clear();
        // The parsed list itself is kept, not copied, so close() later clears that same list
        // object.
        mListProvinceJson = listProvince;
        if (listProvince != null) {
            for (int i = 0; i < listProvince.size(); i++) {
                List<JsonCityBean.CityListBean> cityList = new ArrayList<>();
                List<List<JsonCityBean.CityListBean.AreaListBean>> areaList = new ArrayList<>();
                List<JsonCityBean.CityListBean> beanCityList = listProvince.get(i).getCityList();
                for (int j = 0; j < beanCityList.size(); j++) {
                    JsonCityBean.CityListBean cityBean = beanCityList.get(j);
                    cityList.add(cityBean);
                    List<JsonCityBean.CityListBean.AreaListBean> cityAreaList = new ArrayList<>();
                    // A city without areas gets one blank AreaListBean, so area index 0 still
                    // resolves on submit.
                    if (cityBean.getAreaList() == null || cityBean.getAreaList().size() == 0) {
                        cityAreaList.add(new JsonCityBean.CityListBean.AreaListBean());
                    } else {
                        cityAreaList.addAll(cityBean.getAreaList());
                    }
                    areaList.add(cityAreaList);
                }
                mListCityJson.add(cityList);
                mListAreaJson.add(areaList);
                // If close() has run, this stops after the current province, leaving the lists
                // shorter than the input.
                if (mStart)
                    break;
            }
            //地区数据
            if (listProvince != null) {
                for (int i = 0; i < listProvince.size(); i++) {
                    List<String> listCity = new ArrayList<>();
                    List<List<String>> listArea = new ArrayList<>();
                    List<JsonCityBean.CityListBean> beanCityList = listProvince.get(i).getCityList();
                    // Example: for cities A (areas a1, a2) and B (no areas) this adds [A, B] to
                    // mListCity and [[a1, a2], [""]] to mListArea, matching the bean lists built
                    // above.
                    for (int k = 0; k < beanCityList.size(); k++) {
                        JsonCityBean.CityListBean cityBean = beanCityList.get(k);
                        listCity.add(cityBean.getName());
                        List<String> cityAreaNameList = new ArrayList<>();
                        List<JsonCityBean.CityListBean.AreaListBean> areaList = cityBean.getAreaList();
                        if (areaList != null && areaList.size() != 0) {
                            for (int s = 0; s < areaList.size(); s++) {
                                cityAreaNameList.add(areaList.get(s).getName());
                            }
                            listArea.add(cityAreaNameList);
                        } else {
                            // The blank name mirrors the blank AreaListBean above, so the area
                            // wheel has one row.
                            cityAreaNameList.add("");
                            listArea.add(cityAreaNameList);
                        }
                    }
                    mListCity.add(listCity);
                    mListArea.add(listArea);
                    // Only the province name is copied into the JsonBean shown in the first wheel.
                    JsonBean pickerBean = new JsonBean();
                    pickerBean.setName(listProvince.get(i).getName());
                    mListProvince.add(pickerBean);
                    if (mStart)
                        break;
                }
            }
        }
    }

    /**
     * After this the list fields are null, so any later setDataPicker touches null lists; a later
     * load is skipped.
     */
    public void close() {
        // Set first, so a readCity run that comes later returns without loading.
        mStart = true;
        mListProvince.clear();
        mListCity.clear();
        mListArea.clear();

        mListProvinceJson.clear();
        mListCityJson.clear();
        mListAreaJson.clear();

        // The picker is dismissed and dropped only when isShowing() returns true; otherwise
        // pickerView is kept.
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            pickerView = null;
        }

        mListArea = null;
        mListProvince = null;
        mListCity = null;

        mListAreaJson = null;
        mListCityJson = null;
        mListProvinceJson = null;
    }

    public interface OnPickerListener {
        void onPicker(String province, String city, String area);
    }
}
