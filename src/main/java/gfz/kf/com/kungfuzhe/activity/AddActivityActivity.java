/*
 * Collects an activity's image, title, intro, day and time, participant limit, address, three
 * label sets and free-or-priced choice, then submits them through appAction.addActivity, either as
 * a new activity or as an edit of one passed in the intent under "activity_item". Each pick is
 * made on another screen started for a result, and onActivityResult routes each reply by its
 * request code into the matching field. The three label lists are loaded from the server in
 * getData and handed to MultiChooseActivity. Its reply replaces the list, which is then drawn as
 * rows of tags and sent as JSON on submit.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.NestRadioGroup;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.model.ActivityItemBO;
import gfz.kf.com.model.simple.SimpleLabelBO;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddActivityActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, NestRadioGroup.OnCheckedChangeListener {

    /**
     * Number of tags per row in drawLabel; it also divides the available width in the tag-width
     * formula.
     */
    private static final int ROW_COUNT = 4;
    /**
     * Row height in pixels, passed straight to LayoutParams without density scaling.
     */
    private static final int LABEL_HEIGHT = 90;

    /**
     * Values of currentChooseType, telling which label list a shared 2005 chooser result belongs
     * to.
     */
    private static final int LABEL = 1;
    private static final int TARGET = 2;
    private static final int ADAPT = 3;


    private ImageView activityImage;
    private LinearLayout labelLayout, goalLayout, adaptLayout, priceLayout;
    private RadioButton freeRb, chargeRb;

    private NormalEditWidget titleEdit, priceEdit;
    private EditText introEdit;
    private SelectEditWidget timeSelect, peopleNumSelect, addressSelect;
    private NestRadioGroup priceRadioGroup;


    private List<SimpleLabelBO> courseLabelList = new ArrayList<>();
    private List<SimpleLabelBO> courseAdaptList = new ArrayList<>();
    private List<SimpleLabelBO> courseTargetList = new ArrayList<>();

    /**
     * Default address that is submitted unless result 1007 or the edited activity replaces it.
     */
    private String address = "广州 越秀区";
    /**
     * Filled by the time screen (request 1011) or by the edited activity, and submitted as two
     * separate values.
     */
    private String dayStr = "", timeStr = "";
    /**
     * Maximum participants; it stays -1 until the dialog or an edited activity sets it, and is
     * submitted as it stands.
     */
    private int peopleNum = -1;

    private ActivityItemBO itemBO;

    /**
     * Empty means the submission creates a new activity; updateUI sets it to the edited activity's
     * id, and onRightBtnClick then keeps the screen open after success.
     */
    private String activityId = "";
    /**
     * Follows the radio group through onCheckedChanged and starts as free.
     */
    private boolean isFree = true;

    /**
     * Set by labelClick, goalClick or manGroupClick just before the chooser starts, because all
     * three use request code 2005 and the reply does not carry the type.
     */
    private int currentChooseType;

    /**
     * Local path of the chosen image, set from the camera bitmap, the gallery URI or the edited
     * activity's downloaded image, and wrapped in a File on submit.
     */
    private String activityImagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_add);
        // initUI must run first so that getData and updateUI find the views already assigned.
        initUI();
        getData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply without data leaves every field unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // Camera result: the bitmap in the "data" extra is shown and written to a file through
            // FileUtil.saveImage, because submission needs a file path.
            if (requestCode == 2001) {
                Bitmap photo = (Bitmap) data.getExtras().get("data"); //拿到Bitmap
                activityImage.setImageBitmap(photo);
                activityImagePath = FileUtil.saveImage(photo);
            } else if (requestCode == 2000) {
                // Gallery result: the content URI is displayed and resolved to a real file path
                // for upload.
                Uri uri = data.getData();
                activityImage.setImageURI(uri);
                activityImagePath = FileUtil.getRealFilePath(uri, this, true);

            } else if (requestCode == 2005) {
                // Chooser result: the returned list, with its isChoose flags, replaces the whole
                // list of the type recorded in currentChooseType and is redrawn.
                List<SimpleLabelBO> dataList = (List<SimpleLabelBO>) data.getSerializableExtra("label_list");
                if (dataList != null) {
                    switch (currentChooseType) {
                        case LABEL:
                            courseLabelList = dataList;
                            drawLabel(dataList, labelLayout);
                            break;
                        case ADAPT:
                            courseAdaptList = dataList;
                            drawLabel(dataList, adaptLayout);
                            break;
                        case TARGET:
                            courseTargetList = dataList;
                            drawLabel(dataList, goalLayout);
                            break;
                    }

                }

            } else if (requestCode == 1011) {
                // Both parts are kept for submission and joined with a space only for display.
                dayStr = data.getStringExtra("day");
                timeStr = data.getStringExtra("time");
                timeSelect.setTitleText(dayStr + " " + timeStr);
            } else if (requestCode == 1007) {
                // The address screen's reply overrides the default or the edited address.
                address = data.getStringExtra("map_address");
                addressSelect.setTitleText(address);
            }
        }
    }


    /**
     * Copies the edited activity into fields and widgets. The image is downloaded asynchronously
     * and saved to a file only when loading completes, so activityImagePath keeps its earlier
     * value if loading fails. The display uses getActivity_day and getActivity_time, while the
     * submitted dayStr and timeStr come from getDay and getTime.
     */
    private void updateUI() {
        activityId = itemBO.getId();
        ImageLoader.getInstance().loadImage(itemBO.getImgUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                activityImagePath = FileUtil.saveImage(bitmap);
                activityImage.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        titleEdit.setText(itemBO.getActivityName());
        introEdit.setText(itemBO.getContent());
        timeSelect.setTitleText(itemBO.getActivity_day() + " " + itemBO.getActivity_time());
        dayStr = itemBO.getDay();
        timeStr = itemBO.getTime();
        peopleNumSelect.setTitleText("最大参加人数:" + itemBO.getRemainingPlaces());
        peopleNum = itemBO.getRemainingPlaces();
        address = itemBO.getAddress();
        addressSelect.setTitleText(address);

        // The price field is shown and filled only for a charged activity.
        if (itemBO.isFree()) {
            priceLayout.setVisibility(View.GONE);
            freeRb.setChecked(true);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            priceEdit.setText(itemBO.getPrice());
            chargeRb.setChecked(true);
        }

    }

    /**
     * Binds the views and registers this class as navigation and radio listener; the right
     * navigation button becomes the submit action.
     */
    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setRightTitle("提交");
        navBar.setTitle("创建活动");

        activityImage = (ImageView) findViewById(R.id.activity_image);
        titleEdit = (NormalEditWidget) findViewById(R.id.title_edit);
        introEdit = (EditText) findViewById(R.id.intro_edit);
        priceEdit = (NormalEditWidget) findViewById(R.id.price_edit);

        timeSelect = (SelectEditWidget) findViewById(R.id.time_select);
        peopleNumSelect = (SelectEditWidget) findViewById(R.id.people_num_select);

        priceRadioGroup = (NestRadioGroup) findViewById(R.id.price_radio_group);
        priceRadioGroup.setOnCheckedChangeListener(this);

        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        labelLayout = (LinearLayout) findViewById(R.id.label_layout);
        goalLayout = (LinearLayout) findViewById(R.id.goal_layout);
        adaptLayout = (LinearLayout) findViewById(R.id.adapt_layout);
        addressSelect = (SelectEditWidget) findViewById(R.id.address_select);
        freeRb = (RadioButton) findViewById(R.id.free_rb);
        chargeRb = (RadioButton) findViewById(R.id.charge_rb);

    }

    /**
     * Starts three independent label requests, then reads the edited activity from the intent.
     * Each success replaces its list. When an activity is being edited, setSelectList marks that
     * activity's labels by name and the list is drawn. A failure leaves the list empty, and with
     * no edited activity nothing is drawn until the user picks in the chooser.
     */
    private void getData() {
        appAction.getCourseLabel(new ActionCallbackListener<List<SimpleLabelBO>>() {
            @Override
            public void onSuccess(List<SimpleLabelBO> data) {
                courseLabelList = data;
                if (itemBO != null) {
                    setSelectList(itemBO.getLabel(), courseLabelList);
                    drawLabel(courseLabelList, labelLayout);
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
        appAction.getCourseAdapt(new ActionCallbackListener<List<SimpleLabelBO>>() {
            @Override
            public void onSuccess(List<SimpleLabelBO> data) {
                courseAdaptList = data;
                if (itemBO != null) {
                    setSelectList(itemBO.getAdapt(), courseAdaptList);
                    drawLabel(courseAdaptList, adaptLayout);
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
        appAction.getCourseTarget(new ActionCallbackListener<List<SimpleLabelBO>>() {
            @Override
            public void onSuccess(List<SimpleLabelBO> data) {
                courseTargetList = data;
                if (itemBO != null) {
                    setSelectList(itemBO.getTarget(), courseTargetList);
                    drawLabel(courseTargetList, goalLayout);
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });

        // The callbacks above check itemBO, so they mark and draw only if they run after this
        // assignment.
        itemBO = (ActivityItemBO) getIntent().getSerializableExtra("activity_item");
        if (itemBO != null) {
            updateUI();
        }
    }


    /**
     * Offers gallery pick (request 2000) and camera capture (request 2001); both results arrive in
     * onActivityResult.
     */
    private void showPickPhotoSheet(String title) {
        ActionSheetDialog sheetDialog = new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setTitle(title)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("照片", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                startActivityForResult(intent, 2000);

                            }
                        })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                startActivityForResult(intent, 2001);
                            }
                        });
        sheetDialog.show();
    }

    /**
     * Rebuilds parent as rows of ROW_COUNT tags, one for each item whose isChoose is set. Unchosen
     * items are skipped without being counted, so chosen tags pack densely. Each tag is (parent
     * width - 4*horMargin - ROW_COUNT*10) / ROW_COUNT wide: for a width of 1000 that is (1000 - 80
     * - 40) / 4 = 220 pixels.
     */
    private void drawLabel(List<SimpleLabelBO> labelList, LinearLayout parent) {
        parent.removeAllViews();

        LinearLayout currentLinearLayout = null;

        int drawCount = 0;
        float totalWidth = parent.getMeasuredWidth();
        int horMargin = 20;
        float labelWidth = (totalWidth - 2 * 2 * horMargin - ROW_COUNT * 10) / ROW_COUNT;

        for (int j = 0; j < labelList.size(); j++) {
            SimpleLabelBO labelBO = labelList.get(j);
            if (labelBO.isChoose()) {
                int marginLeft, marginRight;
                // A new horizontal row starts at every ROW_COUNT-th drawn tag. The first tag of a
                // row has no left margin and the last has no right margin, so with four per row
                // the left/right margins are 0/20, 20/20, 20/20, 20/0.
                if (drawCount % ROW_COUNT == 0) {
                    currentLinearLayout = new LinearLayout(this);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LABEL_HEIGHT);
                    currentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    currentLinearLayout.setLayoutParams(linearParams);
                    parent.addView(currentLinearLayout);
                    marginLeft = 0;
                    marginRight = horMargin;
                } else {
                    if ((drawCount + 1) % ROW_COUNT == 0) {
                        marginLeft = horMargin;
                        marginRight = 0;
                    } else {
                        marginLeft = horMargin;
                        marginRight = horMargin;
                    }
                }

                TextView textView = new TextView(this);
                textView.setText(labelBO.getName());
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) labelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                textView.setBackgroundResource(R.drawable.border_view_green);
                textView.setTextColor(getResources().getColor(R.color.nav_background));

                params.setMargins(marginLeft, 10, marginRight, 10);
                textView.setLayoutParams(params);

                currentLinearLayout.addView(textView);

                // Only drawn tags are counted, so row breaks depend on the chosen items alone.
                drawCount++;
            } else {
                continue;
            }
        }
    }

    /**
     * Serializes chosen items as a JSON array of objects with "id" and "name". A list with nothing
     * chosen gives "[]", and a null list gives the empty string.
     */
    private String parseListToJsonStr(List<SimpleLabelBO> labelBOList) {
        String jsonStr = "";
        if (labelBOList != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < labelBOList.size(); i++) {
                SimpleLabelBO labelBO = labelBOList.get(i);
                if (labelBO.isChoose()) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("id", labelBO.getId());
                        object.put("name", labelBO.getName());
                        array.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            jsonStr = array.toString();
        }
        return jsonStr;
    }

    private String getPrice() {
        // An empty price field is submitted as "0.00"; the field's text is sent even when the
        // activity is free.
        return priceEdit.getText().length() > 0 ? priceEdit.getText() : "0.00";
    }

    /**
     * Marks each item of totalList whose name equals a name in selectList. It only sets flags and
     * never clears them, and duplicate names are all marked.
     */
    private void setSelectList(List<SimpleLabelBO> selectList, List<SimpleLabelBO> totalList) {
        for (SimpleLabelBO labelBO : selectList) {
            for (SimpleLabelBO labelBO1 : totalList) {
                if (labelBO.getName().equals(labelBO1.getName())) {
                    labelBO1.setChoose(true);
                }
            }
        }

    }

    public void coursePhotoClick(View view) {
        showPickPhotoSheet("选择活动图片");
    }


    /**
     * Passes the current list so the chooser can show existing choices; the reply arrives under
     * request 2005.
     */
    public void labelClick(View view) {
        currentChooseType = LABEL;
        Bundle bundle = new Bundle();
        bundle.putSerializable("label_list", (Serializable) courseLabelList);
        jumpToActivityForResult(MultiChooseActivity.class, bundle, 2005);
    }


    public void goalClick(View view) {
        currentChooseType = TARGET;
        Bundle bundle = new Bundle();
        bundle.putSerializable("label_list", (Serializable) courseTargetList);
        jumpToActivityForResult(MultiChooseActivity.class, bundle, 2005);
    }


    public void manGroupClick(View view) {
        currentChooseType = ADAPT;
        Bundle bundle = new Bundle();
        bundle.putSerializable("label_list", (Serializable) courseAdaptList);
        jumpToActivityForResult(MultiChooseActivity.class, bundle, 2005);
    }


    @Override
    public void onCheckedChanged(NestRadioGroup group, int checkedId) {
        // Toggles the price input and isFree together; any other id leaves both unchanged.
        switch (checkedId) {
            case R.id.free_rb:
                priceLayout.setVisibility(View.GONE);
                isFree = true;
                break;
            case R.id.charge_rb:
                priceLayout.setVisibility(View.VISIBLE);
                isFree = false;
                break;
        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {


        // Submits all fields in one call, with each label list reduced to a JSON string of its
        // chosen items. On success a new activity closes the screen, while an edit shows a message
        // and stays open.
        appAction.addActivity(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (activityId.length() == 0) {
                    showMessage("添加活动成功");
                    finish();
                } else {//编辑活动成功
                    showMessage("编辑活动成功");
                }
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, new File(activityImagePath), address, dayStr, timeStr, peopleNum, titleEdit.getText(), introEdit.getText().toString(), parseListToJsonStr(courseLabelList), parseListToJsonStr(courseTargetList), parseListToJsonStr(courseAdaptList), isFree, getPrice(), activityId);


    }

    public void addressClick(View view) {
        // The address editor replies under request 1007 with "map_address".
        jumpToActivityForResult(AddressEditActivity.class,1007);
    }

    public void timeClick(View view) {
        // The time editor replies under request 1011 with "day" and "time".
        jumpToActivityForResult(EditTimeActivity.class,1011);
    }

    public void peopleNumClick(View view) {
        // Asks for a numeric maximum. Valid input updates both peopleNum and its display, and
        // cancelling changes nothing.
        final EditText inputServer = new EditText(this);
        inputServer.setHint("参加人数");
        inputServer.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入最大参加人数").setView(inputServer)
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    peopleNum = Integer.valueOf(inputServer.getText().toString());
                } catch (NumberFormatException e) {
                    // empty or out-of-range input keeps the previous value
                    return;
                }
                peopleNumSelect.setTitleText("最大参加人数:" + inputServer.getText().toString());
            }
        });
        builder.show();

    }
}
