/*
 * Builds a form for creating or editing an online video course and submits it through
 * appAction.addOnlineCourse. When the launching intent carries a course_item, setupParameter
 * stores it, initUI fills the form from it through updateUI, and the four requests in getData then
 * mark its labels as chosen in the option lists they load. Picker wheels, action sheets, radio
 * groups and the multi-choice screen write their choices into fields shared across the class, and
 * onRightBtnClick reads all of those fields at submit time. A non-empty courseId marks the
 * submission as an edit of an existing course.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOnlineCourseActivity extends BaseActivity implements NestRadioGroup.OnCheckedChangeListener,NavigationView.NavigationBtnClickCallback{

    /**
     * LABEL, TARGET and ADAPT are values for currentChooseType, so a request-2005 result can be
     * stored in the matching list and row container.
     */
    private final static int LABEL = 1;

    private final static int TARGET=2;

    private final static int ADAPT=3;

    /**
     * Labels drawn per row by drawLabel; the margin maths there depends on this count.
     */
    private final static int ROW_COUNT = 4;

    /**
     * Row height in pixels, because LayoutParams sizes are raw pixels.
     */
    private final static int LABEL_HEIGHT = 90;

    private ImageView courseImage;

    private TextView categoryText,levelText,statusText,timeText;

    private LinearLayout labelLayout,targetLayout,adaptLayout;

    /**
     * The three label lists start empty so the multi-choice screen can be opened before getData
     * returns; each is later replaced wholesale by a server list or a chosen list.
     */
    private List<SimpleLabelBO> courseLabelList = new ArrayList<>();

    private List<SimpleLabelBO> courseAdaptList = new ArrayList<>();

    private List<SimpleLabelBO> courseTargetList = new ArrayList<>();

    /**
     * Stays null until getCourseType succeeds, and categoryClick does nothing while it is null.
     */
    private List<SimpleLabelBO> courseTypeList;

    private String[] levelArr = {"低级","中级","高级"};

    private String[] statusArr = {"非连载","连载"};

    /**
     * Empty means a new course; updateUI sets it to the edited course's id, and onRightBtnClick
     * checks its length to choose the success message.
     */
    private String courseId = "";

    private EditText titleEdit,introEdit,priceEdit;

    private NestRadioGroup priceRadioGroup,tryRadioGroup;

    private LinearLayout priceLayout,tryLayout;

    private String[] tryTimeArr = {"10秒","30秒","1分钟","2分钟","5分钟"};

    private OptionsPickerView optionsPickerView;

    /**
     * Holds -1 until a category is picked or loaded from the edited course.
     */
    private int courseType = -1;

    private boolean isFree = true,canTry = true;

    /**
     * updateUI treats level as 1-based (levelArr[level - 1]) and status as a direct index into
     * statusArr.
     */
    private int level = 1,status = 1;

    /**
     * Local file path of the course image sent on submit; empty until a photo is taken or picked,
     * or until the edited course's image finishes loading.
     */
    private String courseImagePath = "";

    /**
     * Set by labelClick, goalClick or manGroupClick just before they launch the chooser, because
     * all three share request code 2005.
     */
    private int currentChooseType;

    /**
     * Non-null only when editing an existing course.
     */
    private CourseItemBO itemBO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_online_course);
        // setupParameter must run before initUI, which reads itemBO to decide whether to prefill
        // the form; getData comes last so it can mark chosen labels after the form exists.
        setupParameter();
        initUI();
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or empty result is ignored, so earlier choices stay in place.
        if (resultCode == RESULT_OK && data != null){
            if (requestCode == 2001){//拍照
                // Without an output URI the camera intent returns only a small bitmap in the
                // "data" extra; it is written to a file so the upload has a path.
                Bitmap bp = (Bitmap) data.getExtras().get("data");
                courseImage.setImageBitmap(bp);
                courseImagePath = FileUtil.saveImage(bp);
            }else if (requestCode == 2000){//本地图片
                Uri uri = data.getData();
                courseImage.setImageURI(uri);
                // The content URI is turned into a file path because addOnlineCourse takes a path,
                // not a URI.
                courseImagePath = FileUtil.getRealFilePath(uri,this, true);
            }else if (requestCode == 2005){
                // The chooser returns a whole list with isChoose flags set, and it replaces the
                // previous list rather than being merged with it.
                List<SimpleLabelBO> dataList = (List<SimpleLabelBO>) data.getSerializableExtra("label_list");
                if (dataList != null){
                    // A currentChooseType that matches none of the three cases drops the result.
                    switch (currentChooseType){
                        case LABEL:
                            courseLabelList = dataList;
                            drawLabel(dataList,labelLayout);
                            break;
                        case ADAPT:
                            courseAdaptList = dataList;
                            drawLabel(dataList,adaptLayout);
                            break;
                        case TARGET:
                            courseTargetList = dataList;
                            drawLabel(dataList,targetLayout);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Shows a one-column wheel of the items' names; options1 is the index of the picked row, so
     * the same index reads both data and optionItem.
     */
    private void showWheelView(final List<SimpleLabelBO> data, String title, final TextView selectText) {
        final ArrayList<String> optionItem = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SimpleLabelBO labelBO = data.get(i);
            optionItem.add(labelBO.getName());
        }
        optionsPickerView.setTitle(title);
        optionsPickerView.setPicker(optionItem);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                SimpleLabelBO labelBO = data.get(options1);
                // Only the category text updates courseType, by parsing the item's id as an
                // integer; Integer.valueOf throws NumberFormatException on a non-numeric id.
                switch (selectText.getId()){
                    case R.id.second_text:
                        courseType = Integer.valueOf(labelBO.getId());
                        break;
                }
                selectText.setText(optionItem.get(options1));
            }
        });
        // Non-cyclic, so the wheel stops at the first and last entries.
        optionsPickerView.setCyclic(false);
        optionsPickerView.show();
    }

    private void setupParameter() {
        // The extra is missing when a new course is being added, which leaves itemBO null.
        itemBO = (CourseItemBO) getIntent().getSerializableExtra("course_item");
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setRightTitle("提交");
        navBar.setTitle("添加视频课程");
        // One picker instance is created here and reused; showWheelView resets its title, items
        // and listener on every call.
        optionsPickerView = new OptionsPickerView(this);
        courseImage = (ImageView) findViewById(R.id.course_image);
        categoryText = (TextView) findViewById(R.id.second_text);
        levelText = (TextView) findViewById(R.id.level_text);
        statusText = (TextView) findViewById(R.id.status_text);
        timeText = (TextView) findViewById(R.id.time_text);
        titleEdit = (EditText) findViewById(R.id.title_edit);
        introEdit = (EditText) findViewById(R.id.intro_edit);
        priceEdit = (EditText) findViewById(R.id.price_edit);
        priceRadioGroup = (NestRadioGroup) findViewById(R.id.price_radio_group);
        priceRadioGroup.setOnCheckedChangeListener(this);
        tryRadioGroup = (NestRadioGroup) findViewById(R.id.try_radio_group);
        tryRadioGroup.setOnCheckedChangeListener(this);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        tryLayout = (LinearLayout) findViewById(R.id.try_layout);
        labelLayout = (LinearLayout) findViewById(R.id.label_layout);
        targetLayout = (LinearLayout) findViewById(R.id.target_layout);
        adaptLayout = (LinearLayout) findViewById(R.id.adapt_layout);
        if (itemBO != null){//修改课程
            updateUI();
        }
    }

    /**
     * Starts four independent requests whose callbacks can arrive in any order; each one touches
     * only its own list and view, so the order does not matter.
     */
    private void getData() {
        appAction.getCourseType(new ActionCallbackListener<List<SimpleLabelBO>>() {
            @Override
            public void onSuccess(List<SimpleLabelBO> data) {
                courseTypeList = data;
                // When editing, the category name is found by matching the loaded type ids against
                // the course's type id, since the course stores only the id.
                if (itemBO != null) {
                    for (SimpleLabelBO labelBO : data){
                        if (labelBO.getId().equals(itemBO.getCourseType())){
                            categoryText.setText(labelBO.getName());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        });
        appAction.getCourseLabel(new ActionCallbackListener<List<SimpleLabelBO>>() {
            @Override
            public void onSuccess(List<SimpleLabelBO> data) {
                courseLabelList = data;
                if (itemBO != null) {
                    // The course's own labels are matched by name against the full server list, so
                    // the chooser and the drawn rows show the complete list with those entries
                    // selected.
                    setSelectList(itemBO.getLabel(),courseLabelList);
                    drawLabel(data,labelLayout);
                }
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                if (itemBO != null) {
                    // Passing the course's list as both arguments marks every one of its entries
                    // as chosen, since each name matches itself; it then stands in for the full
                    // list.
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
                    setSelectList(itemBO.getAdapt(),courseAdaptList);
                    drawLabel(data,adaptLayout);
                }
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                if (itemBO != null) {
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
                    setSelectList(itemBO.getTarget(),courseTargetList);
                    drawLabel(data,targetLayout);
                }
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                if (itemBO != null) {
                    setSelectList(itemBO.getTarget(), itemBO.getTarget());
                    courseTargetList = itemBO.getTarget();
                }
            }
        });
    }

    private void updateUI() {
        courseId = itemBO.getId();
        // The image is fetched asynchronously and then saved locally, so an edit submitted before
        // the load completes sends an empty image path.
        ImageLoader.getInstance().loadImage(itemBO.getImgUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                courseImagePath = FileUtil.saveImage(loadedImage);
                courseImage.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        courseId = itemBO.getId();
        titleEdit.setText(itemBO.getName());
        introEdit.setText(itemBO.getContent());
        priceEdit.setText(itemBO.getPrice());
        // The radio state and visibility are set here directly because checking a button
        // programmatically may not reach onCheckedChanged; isFree and canTry are copied afterwards
        // from the course.
        if (itemBO.isFreeOnline()){
            ((RadioButton)findViewById(R.id.free_rb)).setChecked(true);
            priceLayout.setVisibility(View.GONE);
        }else {
            priceLayout.setVisibility(View.VISIBLE);
            ((RadioButton)findViewById(R.id.charge_rb)).setChecked(true);
            if (itemBO.canTry()){
                tryLayout.setVisibility(View.VISIBLE);
                ((RadioButton)findViewById(R.id.ture_rb)).setChecked(true);
                tryRadioGroup.setCheckedId(R.id.ture_rb);
            }else {
                tryLayout.setVisibility(View.GONE);
                ((RadioButton)findViewById(R.id.false_rb)).setChecked(true);
            }
        }
        isFree = itemBO.isFreeOnline();
        canTry = itemBO.canTry();
        level = Integer.valueOf(itemBO.getCourseLevel());
        // Levels above 3 are capped, so a stored "5" becomes 3 and shows levelArr[2].
        level = level > 3 ? 3 : level;
        status = Integer.valueOf(itemBO.getCourseSerial());
        levelText.setText(levelArr[level - 1]);
        // The serial value indexes statusArr directly, so it must be 0 or 1.
        statusText.setText(statusArr[status]);

        courseType = Integer.valueOf(itemBO.getCourseType());
        // The stored trial length is in seconds and is mapped back to its label: 10, 30, 60, 120
        // and 300 give indexes 0 to 4; any other value leaves timeText unchanged.
        int time = Integer.valueOf(itemBO.getTimeProved());
        if (time == 10){
            timeText.setText(tryTimeArr[0]);
        }else if (time == 30){
            timeText.setText(tryTimeArr[1]);
        }else if (time == 60){
            timeText.setText(tryTimeArr[2]);
        }else if (time == 120){
            timeText.setText(tryTimeArr[3]);
        }else if (time == 300){
            timeText.setText(tryTimeArr[4]);
        }
    }

    /**
     * Offers two sources for the course image, handled in onActivityResult under request code 2000
     * for the gallery and 2001 for the camera.
     */
    private void showPickPhotoSheet(String title){
        new ActionSheetDialog(this).builder().setCancelable(true).setTitle(title)
                .setCanceledOnTouchOutside(true).addSheetItem("照片",
                ActionSheetDialog.SheetItemColor.Blue,new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, 2000);
                    }
                }).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent,2001);
                    }
                }).show();
    }

    /**
     * Builds one sheet item per string; the branch taken in each click handler depends on the id
     * of the target view, so the same method serves level, serial status and trial time.
     */
    private void showActionSheet(String title, final String[] data, final TextView textView){
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setCancelable(true).setTitle(title)
                .setCanceledOnTouchOutside(true);
        for (int i = 0;i < data.length;i++){
            final String labelStr = data[i];
            dialog.addSheetItem(labelStr, ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (textView.getId()){
                                case R.id.level_text:
                                    levelText.setText(labelStr);
                                    // level takes the sheet's which value as given, while status
                                    // subtracts one from it; trial time updates only the text,
                                    // which is what onRightBtnClick sends.
                                    level = which;
                                    break;
                                case R.id.status_text:
                                    statusText.setText(labelStr);
                                    status = which - 1;
                                    break;
                                case R.id.time_text:
                                    timeText.setText(labelStr);
                                    break;
                            }
                        }
                    });
        }
        dialog.show();
    }

    /**
     * Rebuilds the container from scratch, putting only chosen labels into rows of ROW_COUNT
     * equal-width cells; index counts only chosen items, so skipped items leave no gaps.
     */
    private void drawLabel(List<SimpleLabelBO> currentList,LinearLayout parentLayout){
        parentLayout.removeAllViews();
        LinearLayout currentLayout = null;
        int index = 0;
        // getWidth returns the width from the last layout pass, so the cells are sized to the
        // container as it was last measured.
        float totalWidth = parentLayout.getWidth();
        float margin = 20;
        // A row holds four cells and, counting each cell's margins, 20 + 40 + 40 + 20 = 120 px of
        // gaps, which is margin * 6; for a 1080 px container each cell is (1080 - 120) / 4 = 240
        // px.
        float minWidth = (totalWidth - margin * (ROW_COUNT + 2)) / ROW_COUNT;
        for (int i = 0;i < currentList.size();i++){
            SimpleLabelBO labelBO = currentList.get(i);
            if (labelBO.isChoose()){
                int leftMargin = 0,rightMargin = 0;
                // The first cell of a row creates the row and gets only a right margin, the last
                // gets only a left margin, and middle cells get both, so the outer edges stay
                // flush.
                if (index % ROW_COUNT == 0){
                    currentLayout = new LinearLayout(this);
                    LinearLayout.LayoutParams currentParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,LABEL_HEIGHT);
                    currentLayout.setOrientation(LinearLayout.HORIZONTAL);
                    currentLayout.setLayoutParams(currentParams);
                    parentLayout.addView(currentLayout);
                    rightMargin = (int) margin;
                }else if ((index + 1) % ROW_COUNT == 0){
                    leftMargin = (int) margin;
                }else {
                    leftMargin = (int) margin;
                    rightMargin = (int) margin;
                }
                TextView textView = new TextView(this);
                textView.setText(labelBO.getName());
                textView.setTextSize(10);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) minWidth,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                textView.setBackgroundResource(R.drawable.border_view_green);
                textView.setTextColor(getResources().getColor(R.color.nav_background));
                params.setMargins(leftMargin,10,rightMargin,10);
                textView.setLayoutParams(params);
                currentLayout.addView(textView);
                index++;
            }
        }
    }

    /**
     * Marks every entry of totalList whose name equals a name in selectList; flags already set are
     * never cleared, and duplicate names are all marked.
     */
    private void setSelectList(List<SimpleLabelBO> selectList,List<SimpleLabelBO> totalList){
        for (SimpleLabelBO labelBO1 : selectList){
            for (SimpleLabelBO labelBO : totalList){
                if (labelBO1.getName().equals(labelBO.getName())){
                    labelBO.setChoose(true);
                }
            }
        }
    }

    /**
     * Serialises only the chosen entries as an array of {id, name} objects; a null list gives an
     * empty string and a list with nothing chosen gives "[]".
     */
    private String parseListToJsonStr(List<SimpleLabelBO> labelBOList){
        String jsonStr = "";
        if (labelBOList != null){
            JSONArray jsonArray = new JSONArray();
            for (int i = 0;i < labelBOList.size();i++){
                SimpleLabelBO labelBO = labelBOList.get(i);
                if (labelBO.isChoose()){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id",labelBO.getId());
                        jsonObject.put("name",labelBO.getName());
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

    public void coursePhotoClick(View view){
        showPickPhotoSheet("选择课程图片");
    }

    /**
     * The category wheel cannot open until getCourseType has succeeded.
     */
    public void categoryClick(View view){
        if (courseTypeList == null){
            return;
        }
        showWheelView(courseTypeList,"选择类别",categoryText);
    }

    public void gradeClick(View view){
        showActionSheet("选择级别",levelArr,levelText);
    }

    public void timeClick(View view){
        showActionSheet("选择试看时长",tryTimeArr,timeText);
    }

    public void labelClick(View view){
        currentChooseType = LABEL;
        Bundle bundle = new Bundle();
        // The list itself is handed to the chooser, whose returned list later replaces this field
        // in onActivityResult.
        bundle.putSerializable("label_list", (Serializable) courseLabelList);
        jumpToActivityForResult(MultiChooseActivity.class,bundle,2005);
    }

    public void goalClick(View view){
        currentChooseType = TARGET;
        Bundle bundle = new Bundle();
        bundle.putSerializable("label_list", (Serializable) courseTargetList);
        jumpToActivityForResult(MultiChooseActivity.class,bundle,2005);
    }

    public void manGroupClick(View view){
        currentChooseType = ADAPT;
        Bundle bundle = new Bundle();
        bundle.putSerializable("label_list", (Serializable) courseAdaptList);
        jumpToActivityForResult(MultiChooseActivity.class,bundle,2005);
    }

    public void statusClick(View view){
        showActionSheet("选择连载状态",statusArr,statusText);
    }

    /**
     * Both radio groups share this listener; their button ids differ, so one switch serves the
     * price choice and the trial choice.
     */
    @Override
    public void onCheckedChanged(NestRadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.free_rb:
                priceLayout.setVisibility(View.GONE);
                isFree = true;
                break;
            case R.id.charge_rb:
                priceLayout.setVisibility(View.VISIBLE);
                isFree = false;
                break;
            case R.id.ture_rb:
                tryLayout.setVisibility(View.VISIBLE);
                canTry = true;
                break;
            case R.id.false_rb:
                tryLayout.setVisibility(View.GONE);
                canTry = false;
                break;
        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    /**
     * All values are read from the fields and views at the moment of the click, so whatever was
     * loaded or picked last is what gets sent.
     */
    @Override
    public void onRightBtnClick() {
        onLoading("正在添加课程");
        appAction.addOnlineCourse(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Only a non-empty courseId selects the edit message, and the screen closes only
                // after a successful response.
                if (courseId.length() > 0){
                    showMessage("修改课程成功");
                }else {
                    showMessage("添加课程成功");
                }
                onCancelLoading();
                finish();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                onCancelLoading();
            }
        },courseImagePath,courseType,level,status,titleEdit.getText().toString(),introEdit.getText().toString(),
                parseListToJsonStr(courseLabelList),
                parseListToJsonStr(courseTargetList),
                parseListToJsonStr(courseAdaptList),isFree,
                priceEdit.getText().toString().length() > 0 ? priceEdit.getText().toString() : "0",
                canTry,timeText.getText().toString(),courseId);
    }
}
