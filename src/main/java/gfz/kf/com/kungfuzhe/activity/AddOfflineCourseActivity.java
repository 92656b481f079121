/*
 * Screen for creating or editing an offline course: it gathers an image, category, level, serial
 * status, schedule, address, headcount, title, intro, price and three groups of tags, then submits
 * them through appAction.addOfflineCourse. onCreate reads an optional course_item extra, binds the
 * views and prefills them when editing, then starts four asynchronous requests for the category
 * list and the three tag lists. Photo, tag, schedule and address choices come back through
 * onActivityResult, keyed by the request code each launcher used, while level, status and category
 * are picked in dialogs. Every choice is kept in fields that onRightBtnClick reads at submit time.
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
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.NestRadioGroup;
import gfz.kf.com.model.CourseItemBO;
import gfz.kf.com.model.simple.SimpleLabelBO;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOfflineCourseActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback,
                                                                      NestRadioGroup.OnCheckedChangeListener {

    /**
     * Values stored in currentChooseType before a tag picker is opened, so the shared result code
     * 2005 can be routed to the right list and layout.
     */
    private static final int LABEL = 1;
    private static final int TARGET = 2;
    private static final int ADAPT = 3;
    /**
     * Height in pixels of each row of tag chips that drawLabel creates.
     */
    private static final int LABEL_HEIGHT = 90;
    /**
     * Number of tag chips drawLabel places in one row before it starts a new row.
     */
    private static final int ROW_COUNT = 4;
    private LinearLayout labelLayout;   //用于显示课程标签
    private LinearLayout targetLayout;  //用于显示学习目的
    private LinearLayout adaptLayout;    //用于显示适合人群
    private LinearLayout priceLayout;   //课程费用

    private ImageView courseImage;  //课程图片
    private TextView categoryText;  //课程二级分类
    private TextView levelText; //课程等级
    private TextView statusText;    //连载状态
    private TextView timeText;  //课程时间
    private TextView addressText;   //课程地址
    private TextView peopleNumText;    //参加人数
    private EditText titleEdit; //课程标题
    private EditText introEdit; //课程简介
    private EditText priceEdit; //课程费用

    private NestRadioGroup priceRadioGroup; //是否收费
    private NestRadioGroup tryRadioGroup;   //能否试看

    private int currentChooseType;          //当前选择的标签类型
    private OptionsPickerView optionsPickerView;    //半身列表选择器
    private List<SimpleLabelBO> courseLabelList = new ArrayList<SimpleLabelBO>();//所有的课程标签
    private List<SimpleLabelBO> courseTypeList;
    private List<SimpleLabelBO> courseAdaptList = new ArrayList<SimpleLabelBO>();//所有的适合人群标签
    private List<SimpleLabelBO> courseTargetList = new ArrayList<SimpleLabelBO>();//所有的学习目的标签
    private String[] levelArr = {"低级", "中级", "高级"};   //课程等级
    private String[] statusArr = {"非连载", "连载"};   //课程连载状态
    /**
     * Stays -1 until the headcount dialog or edit prefill sets a number, and is submitted as is.
     */
    private int peopleNum = -1;

    private CourseItemBO itemBO;//如果是编辑课程则有值

    /**
     * Empty for a new course; updateUI fills it when editing, and onRightBtnClick uses its length
     * to choose the success message.
     */
    private String courseId = "";
    private String weekStr = "";
    private String dayStr = "";
    private String timeStr = "";
    private boolean isFree = true;  //是否免费
    private boolean canTry = true;  //是否可以试看
    private int courseType = -1;
    private int level = 1;  //课程等级（大等级未细分）
    private int status = 1; //课程连载状态（取反非连载）
    private String courseImagePath = "";
    private String address = "";

    /**
     * Width of the title field, measured in a pre-draw listener; drawLabel divides it to size the
     * tag chips.
     */
    private int totalWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setupParameter must set itemBO before initUI decides whether to
        // prefill, and the views must be bound before getData's callbacks write to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_offline_course);
        setupParameter();
        initUI();
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null result intent leaves every field unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // Camera result from the photo sheet: the extras hold only a Bitmap, so it is saved
            // through FileUtil to get a file path that can be uploaded.
            if (requestCode == 2001) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                courseImage.setImageBitmap(bitmap);
                courseImagePath = FileUtil.saveImage(bitmap);
            } else if (requestCode == 2000) {
                Uri imageUri = data.getData();
                courseImage.setImageURI(imageUri);
                courseImagePath = FileUtil.getRealFilePath(imageUri, this, true);
            } else if (requestCode == 2005) {
                List<SimpleLabelBO> dataList = (List<SimpleLabelBO>) data.getSerializableExtra("label_list");
                if (dataList != null) {
                    switch (currentChooseType) {
                        case LABEL:
                            courseLabelList = dataList;
                            // An empty selection does not hide the layout, but drawLabel still
                            // clears its old chips.
                            if (courseLabelList.size() > 0) {
                                labelLayout.setVisibility(View.VISIBLE);
                            }
                            drawLabel(dataList, labelLayout);
                            break;
                        case TARGET:
                            courseTargetList = dataList;
                            drawLabel(dataList, targetLayout);
                            if (courseTargetList.size() > 0) {
                                targetLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        case ADAPT:
                            courseAdaptList = dataList;
                            drawLabel(dataList, adaptLayout);
                            if (courseAdaptList.size() > 0) {
                                adaptLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else if (requestCode == 1011) {
                dayStr = data.getStringExtra("day");
                timeStr = data.getStringExtra("time");
                weekStr = data.getStringExtra("week");
                timeText.setText(dayStr + "\n周" + weekStr + "\n" + timeStr);
            } else if (requestCode == 1007) {
                address = data.getStringExtra("map_address");
                addressText.setText(address);
            }
        }
    }

    /**
     * 显示半身列表选择器
     * @param data      选项集合
     * @param title     标题
     * @param selectText    选择后希望被赋值的控件
     */
    private void showWheelView(final List<SimpleLabelBO> data, String title, final TextView selectText) {
        // Built in the same order as data, so the picker's selected index points to the same entry
        // in both lists.
        final ArrayList<String> optionItem = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            SimpleLabelBO labelBO = data.get(i);
            optionItem.add(labelBO.getName());
        }
        optionsPickerView.setTitle(title);
        optionsPickerView.setPicker(optionItem);
        // The picker is one shared instance, so each call replaces the previous selection
        // listener.
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first wheel index is used, since a single column of options was set.
                SimpleLabelBO labelBO = data.get(options1);
                switch (selectText.getId()) {
                    case R.id.second_text:
                        // Only the category text also updates courseType; the label id is parsed
                        // as an int and throws NumberFormatException if it is not numeric.
                        courseType = Integer.valueOf(labelBO.getId());
                        break;
                    default:
                        break;
                }
                selectText.setText(optionItem.get(options1));
            }
        });
        optionsPickerView.setCyclic(false);
        optionsPickerView.show();
    }

    private void setupParameter() {
        // A null extra means a new course is being added; a non-null one switches the screen to
        // edit mode.
        itemBO = (CourseItemBO) getIntent().getSerializableExtra("course_item");
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setRightTitle("提交");
        navBar.setTitle("添加线下课程");
        optionsPickerView = new OptionsPickerView(this);
        courseImage = (ImageView) findViewById(R.id.course_image);
        categoryText = (TextView) findViewById(R.id.second_text);
        levelText = (TextView) findViewById(R.id.level_text);
        statusText = (TextView) findViewById(R.id.status_text);
        peopleNumText = (TextView) findViewById(R.id.people_num_text);
        timeText = (TextView) findViewById(R.id.time_text);
        addressText = (TextView) findViewById(R.id.address_text);
        titleEdit = (EditText) findViewById(R.id.title_edit);
        introEdit = (EditText) findViewById(R.id.intro_edit);
        priceEdit = (EditText) findViewById(R.id.price_edit);
        priceRadioGroup = (NestRadioGroup) findViewById(R.id.price_radio_group);
        priceRadioGroup.setOnCheckedChangeListener(this);
        tryRadioGroup = (NestRadioGroup) findViewById(R.id.try_radio_group);
        tryRadioGroup.setOnCheckedChangeListener(this);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        labelLayout = (LinearLayout) findViewById(R.id.label_layout);
        targetLayout = (LinearLayout) findViewById(R.id.target_layout);
        adaptLayout = (LinearLayout) findViewById(R.id.adapt_layout);
        // Prefill only in edit mode; the views above must already be bound because updateUI writes
        // to them.
        if (itemBO != null) {
            updateUI();
        }
        ViewTreeObserver vto = titleEdit.getViewTreeObserver();
        // The width is unknown until layout, so it is read before each draw; returning true lets
        // the draw go ahead. totalWidth stays 0 until the first pass.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                totalWidth = titleEdit.getWidth();
                return true;
            }
        });
    }

    private void getData() {
        // The four requests below are independent and may finish in any order; each success
        // replaces its whole list.
        appAction.getCourseType(new ActionCallbackListener<List<SimpleLabelBO>>() {
            @Override
            public void onSuccess(List<SimpleLabelBO> data) {
                // courseTypeList stays null until this succeeds, and categoryClick ignores taps
                // until then.
                courseTypeList = data;
                if (itemBO != null) {
                    // In edit mode the category name is found by matching the course's type id,
                    // and the loop stops at the first match.
                    for (SimpleLabelBO labelBO : data) {
                        if (labelBO.getId().equals(itemBO.getType())) {
                            categoryText.setText(labelBO.getName());
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });

        appAction.getCourseLabel(new ActionCallbackListener<List<SimpleLabelBO>>() {
            @Override
            public void onSuccess(List<SimpleLabelBO> data) {
                courseLabelList = data;
                if (itemBO != null) {
                    // The fresh list starts unmarked, so the course's saved labels are matched by
                    // name and marked chosen before the chips are drawn.
                    setSelectList(itemBO.getLabel(), courseLabelList);
                    drawLabel(data, labelLayout);
                    if (itemBO.getLabel().size() > 0) {
                        labelLayout.setVisibility(View.VISIBLE);
                    } else {
                        labelLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (itemBO != null) {
                    // Without the server list, the course's own labels are used; matching the list
                    // against itself marks every entry chosen, so all of them are sent again on
                    // submit.
                    setSelectList(itemBO.getLabel(), itemBO.getLabel());
                    courseLabelList = itemBO.getLabel();
                }
            }
        });

        appAction.getCourseAdapt(new ActionCallbackListener<List<SimpleLabelBO>>() {
            @Override
            public void onSuccess(List<SimpleLabelBO> data) {
                courseAdaptList = data;
                if (itemBO != null) {
                    // Same edit-mode marking and drawing as for the labels, applied to the
                    // target-audience list.
                    setSelectList(itemBO.getAdapt(), courseAdaptList);
                    drawLabel(data, adaptLayout);
                    if (itemBO.getAdapt().size() > 0) {
                        adaptLayout.setVisibility(View.VISIBLE);
                    } else {
                        adaptLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (itemBO != null) {
                    // Falls back to the course's saved audience entries, each marked chosen.
                    setSelectList(itemBO.getAdapt(), itemBO.getAdapt());
                    courseAdaptList = itemBO.getAdapt();
                }
            }
        });

        appAction.getCourseTarget(new ActionCallbackListener<List<SimpleLabelBO>>() {
            @Override
            public void onSuccess(List<SimpleLabelBO> data) {
                courseTargetList = data;
                if (itemBO != null) {
                    // Same edit-mode marking and drawing, applied to the learning-goal list.
                    setSelectList(itemBO.getTarget(), courseTargetList);
                    drawLabel(data, targetLayout);
                    if (itemBO.getTarget().size() > 0) {
                        targetLayout.setVisibility(View.VISIBLE);
                    } else {
                        targetLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (itemBO != null) {
                    // Falls back to the course's saved goal entries, each marked chosen.
                    setSelectList(itemBO.getTarget(), itemBO.getTarget());
                    courseTargetList = itemBO.getTarget();
                }
            }
        });
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // The image is loaded asynchronously; the other fields below are filled right away.
        courseId = itemBO.getId();
        ImageLoader.getInstance().loadImage(itemBO.getImgUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The downloaded image is saved locally so that a resubmission without a new photo
                // still has a file path to upload.
                courseImagePath = FileUtil.saveImage(bitmap);
                courseImage.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        courseId = itemBO.getId();
        titleEdit.setText(itemBO.getName());
        introEdit.setText(itemBO.getContent());
        priceEdit.setText(itemBO.getPrice());
        // The radio buttons only set the visible state; isFree and canTry are assigned directly
        // below.
        if (itemBO.isFreeOnline()) {
            ((RadioButton) findViewById(R.id.free_rb)).setChecked(true);
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            ((RadioButton) findViewById(R.id.charge_rb)).setChecked(true);
            if (itemBO.canTry()) {
                ((RadioButton) findViewById(R.id.ture_rb)).setChecked(true);
                tryRadioGroup.setCheckedId(R.id.ture_rb);
            } else {
                ((RadioButton) findViewById(R.id.false_rb)).setChecked(true);
            }
        }
        isFree = itemBO.isFreeOnline();
        canTry = itemBO.canTry();
        // Level, serial state, type and headcount arrive as strings and are parsed here; a
        // non-numeric value throws NumberFormatException.
        level = Integer.valueOf(itemBO.getLevel());
        status = Integer.valueOf(itemBO.getSerial());
        // Level is treated as one-based when read here: level 2 shows levelArr[1], and level 0
        // falls back to index 0.
        levelText.setText(levelArr[level > 0? level - 1 : level]);
        // Serial state is used directly as the index, so 0 and 1 select the two entries of
        // statusArr.
        statusText.setText(statusArr[status]);
        courseType = Integer.valueOf(itemBO.getType());
        timeText.setText(itemBO.getTeaching_day() + "\n周：" + itemBO.getTeaching_week() + "\n" + itemBO.getTeaching_time());
        dayStr = itemBO.getTeaching_day();
        timeStr = itemBO.getTeaching_time();
        weekStr = itemBO.getTeaching_week();
        peopleNumText.setText("最大参加人数:" + itemBO.getMaxNumber());
        peopleNum = Integer.valueOf(itemBO.getMaxNumber());
        addressText.setText(itemBO.getAddress());
        address = itemBO.getAddress();
    }

    /**
     * 选择图片
     * @param title 标题
     */
    private void showPickPhotoSheet(String title) {
        // Two choices: the gallery returns with request code 2000 and the camera with 2001, both
        // handled in onActivityResult.
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setTitle(title)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("照片", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                startActivityForResult(intent, 2000);
                            }
                        })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, 2001);
                            }
                        }).show();
    }

    /**
     * Builds one sheet item per string; the target view's id decides which field the choice
     * updates.
     */
    private void showActionSheet(String title, final String[] data, final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setTitle(title)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < data.length; i++) {
            // A final copy per iteration, so each click listener shows its own string.
            final String labelStr = data[i];
            dialog.addSheetItem(labelStr, ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (textView.getId()) {
                                case R.id.level_text:
                                    levelText.setText(labelStr);
                                    // Level keeps the value passed as which, and status keeps
                                    // which minus one.
                                    level = which;
                                    break;
                                case R.id.status_text:
                                    statusText.setText(labelStr);
                                    status = which - 1;
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
        dialog.show();
    }

    /**
     * 绘制标签
     * @param labelList
     * @param parent
     */
    private void drawLabel(List<SimpleLabelBO> labelList, LinearLayout parent) {
        // The layout is rebuilt from scratch on every call, so the same list can be redrawn after
        // a new selection.
        parent.removeAllViews();
        int horMargin = 20;
        // The integer division runs before the float conversion: with totalWidth 1000 the width is
        // (1000 - (4*20 + 40)) / 4 = 220.
        float labelWidth = (totalWidth - (ROW_COUNT * horMargin + 2 * horMargin)) / ROW_COUNT;
        LinearLayout currentLinearLayout = null;
        // Counts only chosen labels, so unchosen ones leave no gaps in the rows.
        int drawCount = 0;
        for (int j = 0; j < labelList.size(); j++) {
            SimpleLabelBO labelBO = labelList.get(j);
            if (labelBO.isChoose()) {
                int marginRight;
                int marginLeft;
                // Every fourth drawn chip starts a new row, beginning with the first, so
                // currentLinearLayout is never null when a chip is added.
                if (drawCount % ROW_COUNT == 0) {
                    currentLinearLayout = new LinearLayout(this);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LABEL_HEIGHT);
                    currentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    currentLinearLayout.setLayoutParams(linearParams);
                    parent.addView(currentLinearLayout);
                    marginLeft = 0;
                    marginRight = horMargin;
                } else if ((drawCount + 1) % ROW_COUNT == 0) {
                    marginLeft = horMargin;
                    marginRight = 0;
                } else {
                    marginLeft = horMargin;
                    marginRight = horMargin;
                }
                TextView textView = new TextView(this);
                textView.setText(labelBO.getName());
                textView.setTextSize(10);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) labelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                textView.setBackgroundResource(R.drawable.border_view_green);
                textView.setTextColor(getResources().getColor(R.color.nav_background));
                params.setMargins(marginLeft, 10, marginRight, 10);
                textView.setLayoutParams(params);
                currentLinearLayout.addView(textView);
                drawCount++;
            }
        }
    }

    /**
     * Marks each entry of totalList whose name equals any name in selectList; marks are only ever
     * set, never cleared, and duplicate names are all marked.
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

    /**
     * 将被选中的标签转换成json对象
     * @param labelBOList
     * @return
     */
    private String parseListToJsonStr(List<SimpleLabelBO> labelBOList) {
        // A null list gives an empty string, while a list with nothing chosen gives "[]".
        String jsonStr = "";
        if (labelBOList != null) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < labelBOList.size(); i++) {
                SimpleLabelBO labelBO = labelBOList.get(i);
                // Only chosen entries are sent: two chosen labels with ids 3 and 5 give an array
                // of two objects, each with its id and name.
                if (labelBO.isChoose()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", labelBO.getId());
                        jsonObject.put("name", labelBO.getName());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            jsonStr = jsonArray.toString();
        }
        return jsonStr;
    }

    public void coursePhotoClick(View view) {
        showPickPhotoSheet("选择课程图片");
    }

    public void categoryClick(View view) {
        // Ignored until getData has loaded the category list.
        if (courseTypeList == null) {
            return;
        }
        showWheelView(courseTypeList, "选择类别", categoryText);
    }

    public void gradeClick(View view) {
        showActionSheet("选择级别", levelArr, levelText);
    }

    public void timeClick(View view) {
        // The schedule comes back under request code 1011.
        jumpToActivityForResult(AddCourseTimeActivity.class, 1011);
    }

    public void labelClick(View view) {
        // Remembered so the result under the shared code 2005 updates this list; the full list,
        // with its marks, is sent so the picker can show the current choices.
        currentChooseType = LABEL;
        Bundle bundle = new Bundle();
        bundle.putSerializable("label_list", (Serializable) courseLabelList);
        jumpToActivityForResult(MultiChooseActivity.class, bundle, 2005);
    }

    public void goalClick(View view) {
        // Same flow as labelClick, for the learning-goal list.
        currentChooseType = TARGET;
        Bundle bundle = new Bundle();
        bundle.putSerializable("label_list", (Serializable) courseTargetList);
        jumpToActivityForResult(MultiChooseActivity.class, bundle, 2005);
    }

    public void manGroupClick(View view) {
        // Same flow as labelClick, for the target-audience list.
        currentChooseType = ADAPT;
        Bundle bundle = new Bundle();
        bundle.putSerializable("label_list", (Serializable) courseAdaptList);
        jumpToActivityForResult(MultiChooseActivity.class, bundle, 2005);
    }

    public void statusClick(View view) {
        showActionSheet("选择连载状态", statusArr, statusText);
    }

    @Override
    public void onCheckedChanged(NestRadioGroup group, int checkedId) {
        // One listener serves both radio groups; their button ids differ, so a single switch can
        // handle them all.
        switch (checkedId) {
            case R.id.free_rb:
                // Hiding the price field does not clear it, but isFree is sent along with the
                // price.
                priceLayout.setVisibility(View.GONE);
                isFree = true;
                break;
            case R.id.charge_rb:
                priceLayout.setVisibility(View.VISIBLE);
                isFree = false;
                break;
            case R.id.ture_rb:
                canTry = true;
                break;
            case R.id.false_rb:
                canTry = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // Every field is read at the moment of this call; the loading indicator is dismissed in
        // both callbacks.
        onLoading("正在上传课程信息");
        appAction.addOfflineCourse(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                onCancelLoading();
                // A non-empty courseId means an existing course was being edited.
                if (courseId.length() > 0) {
                    showMessage("修改课程成功");
                } else {
                    showMessage("添加课程成功");
                }
                finish();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                onCancelLoading();
            }
        }, new File(courseImagePath), address, dayStr, weekStr, timeStr, courseType, level, status, titleEdit.getText().toString(),
                introEdit.getText().toString(), parseListToJsonStr(courseLabelList), parseListToJsonStr(courseTargetList),
                parseListToJsonStr(courseAdaptList), isFree, priceEdit.getText().toString().length() > 0 ? priceEdit.getText().toString() : "0",
                canTry, peopleNum, courseId);
    }

    public void addressClick(View view) {
        // The chosen address comes back under request code 1007.
        jumpToActivityForResult(AddressEditActivity.class, 1007);
    }

    public void peopleNumClick(View view) {
        final EditText inputServer = new EditText(this);
        inputServer.setHint("参加人数");
        inputServer.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入最大参加人数").setView(inputServer).setNegativeButton(
                "取消", null);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Empty input is ignored and keeps the previous value.
                        if (inputServer.getText().toString().length() == 0) {
                            return;
                        }
                        try {
                            // Input too large for an int, such as 99999999999, throws
                            // NumberFormatException; the dialog then closes and the old value and
                            // label stay.
                            peopleNum = Integer.valueOf(inputServer.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        peopleNumText.setText("最大参加人数:" + inputServer.getText().toString());
                    }
                });
        builder.show();
    }
}
