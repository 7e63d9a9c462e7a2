/*
 * Lets the user pick a city and returns the choice with result code 11. The screen shows the
 * current located city above a list of all cities, sorted by the first letter from CharacterParser
 * and indexed by a SideBar. onCreate asks the presenter for the city list and gets the located
 * city name either from the "areaInfo" preferences cache or from the last network location and
 * Geocoder on a worker thread, which hands it to handlerArea on the main thread. The located name
 * is checked through verifyCity, whose callback sets code, areaId and the header text. Tapping the
 * header returns that city only when code is 1, and both header and list picks also write areaId
 * and areaName to the same preferences.
 */
package com.valdanix.yyhouse.ui.activity.about;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.about.PresenterAreaCheckActivity;
import com.valdanix.yyhouse.ui.adapter.SortAdapter;
import com.valdanix.yyhouse.ui.iview.activity.about.IViewAreaCheckActivity;
import com.valdanix.yyhouse.utils.CharacterParser;
import com.valdanix.yyhouse.utils.PinyinComparator;
import com.valdanix.yyhouse.view.SideBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类说明：选择城市列表
 **/
public class AreaCheckActivity extends BaseActivity implements IViewAreaCheckActivity{


    TextView barTitleCenter;
    ImageView closeBtn;
    Context mContext;
    PresenterAreaCheckActivity presenter;
    public ArrayList<AreaBean> areaList = new ArrayList<>();
    /**
     * Shared by getAreaData for verifyCity requests and cleared before each one.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Holds a city name (the Geocoder locality or its cached copy), not coordinates.
     */
    String latLong;
    String areaId;
    String areaName;
    /**
     * Stays 0 until verifyCitySuccess runs, so until then a tap on the header returns nothing.
     */
    int code;//code==1 定位的区域开通   code==2未开通
    private LocationManager locationManager;
    private double latitude = 0.0;
    private double longitude = 0.0;
    private SharedPreferences sharedArea;
    private CharacterParser characterParser;// 转化为拼音的类
    private List<AreaBean> SourceDateList;
    private PinyinComparator pinyinComparator;// 根据拼音来排列listview里面的数据类
    private SortAdapter adapter; // 根据拼音的listview适配器
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private TextView title;
    private TextView catalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_check);
        mContext = this;
        if (presenter == null) {
            presenter = new PresenterAreaCheckActivity(this);
        } else {
            presenter.attachView(this);
        }
        // The "areaInfo" preferences cache the located city under latLong and the last pick under
        // areaId and areaName; a cached city skips the location lookup and is verified at once.
        sharedArea = getSharedPreferences("areaInfo", 0);
        latLong = sharedArea.getString("latLong", "");
        if("".equals(latLong)){
            getArea();
        }else{
            getAreaData();
        }
        // getCity gets a map of its own: Retrofit reads a request's map later on the io thread.
        showLoading(null);
        //获取城市列表
        presenter.getCity(new HashMap<>());
        init();
        // Shows the cached city, or an empty string when there is none, until the location or
        // verify callbacks replace it.
        title.setText(latLong);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (adapter != null) {
                    // getPositionForSection gives the first row with that sort letter; on -1 the
                    // list does not move.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SourceDateList is the sorted list given to SortAdapter, so the ListView position
                // indexes it directly.
                AreaBean areaBean =  SourceDateList.get(position);
                // commit writes synchronously, so the pick is stored before finish; the chosen
                // AreaBean goes back under the extra areaBean.
                sharedArea.edit().putString("areaId", areaBean.getAreaId()).putString("areaName", areaBean.getAreaName()).commit();
                Intent intent = new Intent();
                intent.putExtra("areaBean", areaBean);
                setResult(11, intent);
                finish();
            }
        });

    }


    /*******
     * 获取当前定位
     *************/
    private void getArea() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // The lookup runs on a pool thread because Geocoder.getFromLocation does blocking I/O;
        // shutdown after execute lets the queued task finish and then ends the pool.
        ExecutorService executorService = Executors.newFixedThreadPool(2);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Without either location permission, the permission request is started and the
                // task returns without posting a message, so handlerArea is not called.
                if (ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AreaCheckActivity.this, CommonIntent.PERMISSIONS_LOCATION,
                            1);
                    return;
                }
                // Only the last known network fix is read; when it is null nothing is posted and
                // the header keeps the text set in onCreate.
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    // 获取经纬度
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    double[] arrayOfDouble = new double[2];
                    arrayOfDouble[0] = latitude;
                    arrayOfDouble[1] = longitude;
                    List<Address> addresses = null;
                    Geocoder geocoder = new Geocoder(mContext);
                    try {
                        // At most one address is asked for; on IOException addresses stays null,
                        // and since getArea runs only when latLong is empty, the handler then
                        // shows 济宁市.
                        addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Message localMessage = handlerArea.obtainMessage();
                    // Coordinates and addresses travel together as one Object[] so handleMessage
                    // can unpack them in that order.
                    localMessage.obj = new Object[]{arrayOfDouble, addresses};
                    handlerArea.sendMessage(localMessage);
                }
            }
        });
        executorService.shutdown();
    }

    /***
     * 根据定位坐标 获取所在城市
     ***/
    @SuppressLint("HandlerLeak")
    private Handler handlerArea = new Handler() {
        @Override
        public void handleMessage(Message paramMessage) {
            Object[] payload = (Object[]) paramMessage.obj;
            double[] arrayOfDouble = (double[]) payload[0];
            List<Address> addresses = (List<Address>) payload[1];
            if (addresses != null && addresses.size() > 0) {
                // Each address overwrites latLong, so the last locality wins; with maxResults 1
                // that is the single result, and a null locality is caught by the check below.
                for (int kk = 0; kk < addresses.size(); kk++) {
                    Address address = addresses.get(kk);
                    latLong = address.getLocality();
                }
            }
            if(latLong==null||"".equals(latLong)){
                title.setText("济宁市");
            }else{
                // A found city is verified against the server and cached under latLong, so later
                // openings skip the location lookup.
                getAreaData();
                System.out.println("**************经度：" + arrayOfDouble[0] + "\t" + "纬度:" + arrayOfDouble[1]
                        + "**********" + latLong);
                title.setText(latLong);
                sharedArea.edit().putString("latLong", latLong).commit();
            }
        }
    };

    private void init() {
        findViewById(R.id.title_bar_back_btn).setVisibility(View.GONE);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("选择城市");
        closeBtn = (ImageView) findViewById(R.id.title_bar_close_btn);
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setOnClickListener(this::onClick);
        catalog = (TextView) findViewById(R.id.catalog);
        catalog.setText("当前定位城市");
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this::onClick);
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
    }

    /**
     * 为ListView填充数据
     *
     * @param date
     * @return
     */
    private List<AreaBean> filledData(List<AreaBean> date) {
        // Builds new AreaBean copies that carry name, id and a sort letter, and leaves the source
        // list untouched.
        List<AreaBean> mSortList = new ArrayList<AreaBean>();

        for (int i = 0; i < date.size(); i++) {
            AreaBean sortModel = new AreaBean();
            AreaBean item = date.get(i);
            sortModel.setAreaName(item.getAreaName());
            sortModel.setAreaId(item.getAreaId());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).getAreaName());
            // The sort letter is the first character of the converted string, upper-cased; e.g. a
            // result starting with "j" gives "J", while one starting with a digit gives "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /*************
     * 处理城市详情点击事件
     ****************/
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                // Only a verified, opened city (code 1) can be picked from the header; with code
                // 2, or before verification, the tap does nothing.
                if (code == 1) {
                    // Builds the result from the verified areaId and the located city name, then
                    // stores and returns it the same way as a list pick.
                    AreaBean areaBean = new AreaBean(areaId, latLong);
                    sharedArea.edit().putString("areaId", areaBean.getAreaId()).putString("areaName", areaBean.getAreaName())
                            .commit();
                    Intent intent = new Intent();
                    intent.putExtra("areaBean", areaBean);
                    setResult(11, intent);
                    finish();
                }
                break;
            case R.id.title_bar_close_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /************
     * 根据地区名获取区域id
     *******************/
    private void getAreaData() {
        showLoading(null);
        // Clearing leaves areaName as the only request parameter.
        map.clear();
        map.put("areaName", latLong);
        presenter.verifyCity(map);
    }

    @Override
    public void getCitySuccess(BaseResponse<List<AreaBean>> baseResponse) {
        hideLoading();
        areaList.clear();
        // The server list is copied into areaList, then filledData makes sorted copies for
        // display, and a fresh SortAdapter replaces any earlier one.
        areaList.addAll(baseResponse.getData());
        // 根据a-z进行排序源数据
        SourceDateList = filledData(areaList);
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(mContext, SourceDateList);
        sortListView.setAdapter(adapter);
    }

    @Override
    public void getCityFailed(String errorMsg) {
        hideLoading();
        showMsg(errorMsg);
    }

    @Override
    public void verifyCitySuccess(BaseResponse<String> baseResponse) {
        hideLoading();
        // areaId changes only when the server returns a non-empty value, so an empty reply keeps
        // the previous id.
        if (!StringUtils.isNullOrEmpty(baseResponse.getData())) {
            areaId = baseResponse.getData();
        }
        // Response code 0 marks the located city as opened (code 1); any other value sets code 2
        // and adds the not-opened note, e.g. a latLong of 济南市 shows 济南市(当前城市暂未开通).
        if (baseResponse.getCode() == 0) {
            code = 1;
            areaName = latLong;
        } else {
            code = 2;
            if (latLong != null && !"".equals(latLong)) {
                areaName = latLong + "(" + "当前城市暂未开通" + ")";
            }
        }
        // When no name was set above, e.g. code 2 with an empty latLong, the header falls back to
        // 济宁市.
        if(areaName==null){
            areaName = "济宁市";
        }
        title.setText(areaName);
    }

    @Override
    public void verifyCityFailed(String errorMsg) {
        // Failure only hides loading; code keeps its earlier value, so the header tap stays
        // inactive if the city was never verified.
        hideLoading();
    }

    @Override
    public void onInitError(Throwable e) {
        hideLoading();
        // Shows a fixed failure message rather than the error's own text.
        showMsg("请求失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
