/*
 * Implements each AppAction operation as a thin layer over a single ApiImpl instance. A method
 * first checks its form inputs where it has checks. On the first bad value it reports a
 * user-facing message through the listener's onFailure and returns without building a request.
 * Otherwise it creates an anonymous NetworkTask bound to the same listener, whose run() makes
 * exactly one Api call and returns its ApiResponse, and then calls execute() to hand the task off.
 * Most calls read the access token from the LocalInfo singleton inside run(), and paged lists send
 * the caller's page number together with PAGE_SIZE.
 */
package gfz.kf.com.core;

import android.content.Context;

import gfz.kf.com.api.Api;
import gfz.kf.com.api.ApiImpl;
import gfz.kf.com.api.response.ApiResponse;
import gfz.kf.com.core.util.CheckTextValidUtil;
import gfz.kf.com.model.ActivityDetailMainBO;
import gfz.kf.com.model.ActivityItemBO;
import gfz.kf.com.model.AreaBO;
import gfz.kf.com.model.BankCardBO;
import gfz.kf.com.model.BillBO;
import gfz.kf.com.model.BookingItemBO;
import gfz.kf.com.model.BookingSettingBO;
import gfz.kf.com.model.CoachOrderBO;
import gfz.kf.com.model.CommentBO;
import gfz.kf.com.model.CompetitionDetailBO;
import gfz.kf.com.model.CompetitionItemBO;
import gfz.kf.com.model.CompetitionVideoBO;
import gfz.kf.com.model.CourseItemBO;
import gfz.kf.com.model.DiyInterestBO;
import gfz.kf.com.model.DiySummarizeBO;
import gfz.kf.com.model.DynamicsBO;
import gfz.kf.com.model.MyCourseItemBO;
import gfz.kf.com.model.OfflineCourseDetailBO;
import gfz.kf.com.model.OnlineCourseDetailBO;
import gfz.kf.com.model.OptionBO;
import gfz.kf.com.model.OrderItemBO;
import gfz.kf.com.model.PublishClassItemBO;
import gfz.kf.com.model.SearchItemBO;
import gfz.kf.com.model.SearchKeywordBO;
import gfz.kf.com.model.TrainingBO;
import gfz.kf.com.model.UserDataBO;
import gfz.kf.com.model.UserInfoBO;
import gfz.kf.com.model.UserInfoDetailBO;
import gfz.kf.com.model.UserItemBO;
import gfz.kf.com.model.UserSimpleBO;
import gfz.kf.com.model.VenuesItemBO;
import gfz.kf.com.model.VideoItemBO;
import gfz.kf.com.model.WechatPayBO;
import gfz.kf.com.model.condition.ConditionBO;
import gfz.kf.com.model.mainPage.BannerBO;
import gfz.kf.com.model.mainPage.DiscoveryBO;
import gfz.kf.com.model.mainPage.ShowBO;
import gfz.kf.com.model.registration.RegistrationBO;
import gfz.kf.com.model.registration.VerifyCodeBO;
import gfz.kf.com.model.simple.SimpleLabelBO;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-request state: every call builds a fresh NetworkTask. Several calls may therefore
 * be in flight at once, and nothing in this class orders their replies.
 */
public class AppActionImpl implements AppAction {
    /**
     * Single page size sent with every paged request in this class. Changing it changes the size
     * asked for on all lists at once. A list that needs its own size would need a new parameter.
     */
    private static final int PAGE_SIZE = 10;
    private Context context;
    /**
     * Created once in the constructor and shared by every task this instance builds, so every
     * run() body calls into this same object.
     */
    private Api api;

    /**
     * Each AppActionImpl builds its own ApiImpl, so two instances of this class never share an Api
     * object through this constructor.
     */
    public AppActionImpl(Context context) {
        this.context = context;
        this.api = new ApiImpl();
    }

    /**
     * Sends neither a token nor any argument. The only work is api.getHomepageBanner, and turning
     * that ApiResponse into a List<BannerBO> for the listener is left to NetworkTask.
     */
    @Override
    public void getHomePageBanner(final ActionCallbackListener<List<BannerBO>> callbackListener) {
        (new NetworkTask(callbackListener) {
            // run() is the hook NetworkTask calls to get the ApiResponse. The outer method only
            // builds the task and starts it, so the Api call happens whenever NetworkTask invokes
            // run().
            @Override
            public ApiResponse run() {
                return api.getHomepageBanner();
            }
        }).execute();
    }

    /**
     * Same shape as the banner call: unauthenticated, unpaged, one Api call per task, with the
     * listener typed to a list of DiscoveryBO.
     */
    @Override
    public void getHomePageDiscovery(final ActionCallbackListener<List<DiscoveryBO>> callbackListener) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getHomepageDiscovery();
            }
        }).execute();
    }

    /**
     * Paged and tied to the current user. For example, currentPage 2 is sent unchanged next to a
     * size of 10. This class neither shifts nor bounds the page index.
     */
    @Override
    public void getHomePageShow(final ActionCallbackListener<List<ShowBO>> callbackListener, final int currentPage) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                // The token is read here, inside run(), so it is whatever LocalInfo holds when the
                // task runs rather than when getHomePageShow was called.
                return api.getHomepageShow(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * Filter strings go out exactly as given, null or empty included, and no token is sent. The
     * order to api.getHotCourse is page, size, type, category, screen, priceTpye, then address.
     */
    @Override
    public void getHotCourse(final ActionCallbackListener<List<CourseItemBO>> callbackListener, final int currentPage, final String type,
                             final String category, final String screen, final String priceTpye, final String address) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                // Five String parameters sit side by side here. Swapping two of them would still
                // compile, so this order must be matched to api.getHotCourse by hand.
                return api.getHotCourse(currentPage, PAGE_SIZE, type, category, screen, priceTpye, address);
            }
        }).execute();
    }

    /**
     * Unlike getHotCourse, this call puts the token first, then page, size, screening and address.
     */
    @Override
    public void getHotCoach(final ActionCallbackListener<List<UserItemBO>> callbackListener, final int currentPage, final String screening,
                            final String address) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getHotCoach(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE
                        , screening , address);
            }
        }).execute();
    }

    /**
     * The token goes third here, after page and size. That is a different position from
     * getHotCoach, where the token leads.
     */
    @Override
    public void getHotVenues(final ActionCallbackListener<List<VenuesItemBO>> callbackListener, final int currentPage,
                             final String screening, final String address) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                // The token and screening are both Strings in neighbouring slots. Exchanging them
                // would compile and send the token as a filter, so keep this order.
                return api.getHotVenues(currentPage, PAGE_SIZE, LocalInfo.getInstance().getAccessToken(), screening
                , address);
            }
        }).execute();
    }

    /**
     * Only token, page and size are sent. This list takes none of the filter arguments used by the
     * course, coach and venue lists.
     */
    @Override
    public void getHotActivity(final ActionCallbackListener<List<ActivityItemBO>> callbackListener, final int currentPage) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getHotActivity(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * Same token, page and size triple as getHotActivity, with the listener typed to
     * CompetitionItemBO items.
     */
    @Override
    public void getHotCompetition(final ActionCallbackListener<List<CompetitionItemBO>> callbackListener, final int currentPage) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getHotCompetition(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * The int type selects which filter set the server returns. It is passed through without a
     * range check, and no token is sent.
     */
    @Override
    public void getFilter(final ActionCallbackListener<List<ConditionBO>> callbackListener , final int type) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getFilter(type);
            }
        }.execute();
    }

    /**
     * Same flow as getFilter, differing only in the Api method. All three of these lookups deliver
     * a List<ConditionBO>.
     */
    @Override
    public void getCategory(final ActionCallbackListener<List<ConditionBO>> callbackListener , final int type) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getCategory(type);
            }
        }.execute();
    }

    /**
     * Third member of the filter, category and classify trio. It has the same untouched type
     * argument and no token.
     */
    @Override
    public void getClassify(final ActionCallbackListener<List<ConditionBO>> callbackListener , final int type) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getClassify(type);
            }
        }.execute();
    }

    /**
     * The token is optional here. It is read before the task is built, and only when LocalInfo
     * reports a login; otherwise accessToken keeps its initial empty string.
     */
    @Override
    public void getOnlineCourseDetail(final ActionCallbackListener<OnlineCourseDetailBO> callbackListener
            , final String courseId) {
        String accessToken = "";
        if(LocalInfo.getInstance().isLogin()){
            accessToken = LocalInfo.getInstance().getAccessToken();
        }
        // The extra final copy exists because accessToken is assigned twice, so the anonymous
        // class cannot capture it directly. The value is fixed at call time, unlike the methods
        // that read the token in run().
        final String finalAccessToken = accessToken;
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getOnlineCourseDetail(finalAccessToken, courseId);
            }
        }.execute();
    }

    /**
     * Unlike the online course detail, this reads the token inside run() with no isLogin check.
     * Whatever getAccessToken returns at that moment is sent.
     */
    @Override
    public void getOfflineCourseDetail(final ActionCallbackListener<OfflineCourseDetailBO> callbackListener
            , final String courseId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getOfflineCourseDetail(LocalInfo.getInstance().getAccessToken(), courseId);
            }
        }.execute();
    }

    /**
     * The listener is typed Void, so any success value it receives carries no payload. Only the
     * success or failure path matters to callers.
     */
    @Override
    public void deleteMyCourse(final ActionCallbackListener<Void> callbackListener , final String courseId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.deleteMyCourse(LocalInfo.getInstance().getAccessToken() , courseId);
            }
        }.execute();
    }

    /**
     * courseId is handed to the Api unchanged. There is no local emptiness test, unlike the form
     * methods further down.
     */
    @Override
    public void reportCourse(final ActionCallbackListener<Void> callbackListener , final String courseId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.reportCourse(LocalInfo.getInstance().getAccessToken(), courseId);
            }
        }.execute();
    }

    /**
     * Same token and courseId pair as reportCourse, routed to api.collectCourse.
     */
    @Override
    public void collectCourse(final ActionCallbackListener<Void> callbackListener , final String courseId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.collectCourse(LocalInfo.getInstance().getAccessToken(), courseId);
            }
        }.execute();
    }

    /**
     * The checks run in a fixed order and stop at the first miss, so one message is shown at a
     * time. For example, an empty title together with no image reports only the missing image.
     */
    @Override
    public void addOnlineCourse(final ActionCallbackListener<Void> callbackListener , final String courseImage, final int courseType, final int courseLevel, final int courseSerial
            , final String courseName, final String content, final String label, final String target,
                                final String adapt, final boolean isCharge, final String price, final boolean isProved, final String timeProved,
                                final String courseId) {
        // courseImage is a path string. Emptiness is its only check here, and it becomes a File
        // only later, inside run().
        if(courseImage.length() == 0){
            callbackListener.onFailure("请选择课程图片");
            return;
        }else if(courseType == -1){
            callbackListener.onFailure("请选择课程分类");
            return;
        }else if(courseLevel == -1){
            callbackListener.onFailure("请选择课程级别");
            return;
        }else if(courseSerial == -1){
            callbackListener.onFailure("请选择连载状态");
            return;
        }else if(courseName.length() == 0){
            callbackListener.onFailure("请填写课程标题");
            return;
        }else if(content.length() == 0){
            callbackListener.onFailure("请填写课程简介");
            return;
        }else if(!isCharge && price.length() == 0){
            callbackListener.onFailure("请填写课程价格");
            return;
        }else if(isProved && timeProved.length() == 0){
            callbackListener.onFailure("请选择试看时长");
            return;
        }
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                // Float.parseFloat runs here, inside the task, so price must already be numeric
                // text. For example, "19.9" becomes 19.9f, while a non-number makes parseFloat
                // throw NumberFormatException within run().
                return api.addOnlineCourse(LocalInfo.getInstance().getAccessToken(), new File(courseImage),
                        courseType, courseLevel, courseSerial, courseName, content, label, target,
                        adapt, isCharge, Float.parseFloat(price), isProved, timeProved,courseId);
            }
        }).execute();
    }

    /**
     * Shares the image, category, level, serial, title, intro and price checks with the online
     * form, then adds checks on address, teaching day and week, and max number. teaching_time,
     * label, target and adapt are not checked.
     */
    @Override
    public void addOfflineCourse(final ActionCallbackListener<Void> callbackListener , final File img, final String address, final String teaching_day, final String teaching_week, final String teaching_time, final int courseType, final int courseLevel, final int courseSerial
            , final String courseName, final String content, final String label, final String target, final String adapt, final boolean isCharge, final String price, final boolean isExperience, final int maxNumber,
                                 final String courseId) {
        // The image arrives as a File here, so the test is for null rather than for an empty path.
        // Whether the file exists is not checked.
        if(img == null){
            callbackListener.onFailure("请选择课程图片");
            return;
        }else if(courseType == -1){
            callbackListener.onFailure("请选择课程分类");
            return;
        }else if(courseLevel == -1){
            callbackListener.onFailure("请选择课程级别");
            return;
        }else if(courseSerial == -1){
            callbackListener.onFailure("请选择连载状态");
            return;
        }else if(courseName.length() == 0){
            callbackListener.onFailure("请填写课程标题");
            return;
        }else if(content.length() == 0){
            callbackListener.onFailure("请填写课程简介");
            return;
        }else if(!isCharge && price.length() == 0){
            callbackListener.onFailure("请填写课程价格");
            return;
        }else if(address.length() == 0){
            callbackListener.onFailure("请填写上课地址");
            return;
        }else if(teaching_day.length() == 0 || teaching_week.length() == 0){
            callbackListener.onFailure("请填写上课时间");
            return;
        }else if(maxNumber == -1){
            callbackListener.onFailure("请填写最大人数");
            return;
        }
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                // Uses the same in-task parseFloat step as addOnlineCourse. The File received from
                // the caller goes to the Api as is.
                return api.addOfflineCourse(LocalInfo.getInstance().getAccessToken(),img,address,teaching_day,teaching_week,teaching_time,courseType,
                        courseLevel,courseSerial, courseName,content,label,target,adapt,isCharge,Float.parseFloat(price),isExperience,
                        maxNumber,courseId);
            }
        }).execute();
    }

    /**
     * The checks run in order: image, title, intro, price, address, day and time, then head count.
     * The first failure reports and returns.
     */
    @Override
    public void addActivity(final ActionCallbackListener<Void> callbackListener , final File img, final String address, final String activity_day, final String activity_time, final int peopleNum, final String activityName,
                            final String content, final String label, final String target, final String adapt, final boolean isCharge, final String price, final String activityId) {
        // img.length() here is File.length(), the size in bytes. It is 0 both for an empty file
        // and for a path that does not exist, so both cases count as no image.
        if( img == null || img.length() == 0){
            callbackListener.onFailure("请选择活动图片");
            return;
        }else if(activityName.length() == 0){
            callbackListener.onFailure("请填写活动标题");
            return;
        }else if(content.length() == 0){
            callbackListener.onFailure("请填写活动简介");
            return;
        }else if(!isCharge && price.length() == 0){
            callbackListener.onFailure("请填写活动价格");
            return;
        }else if(address.length() == 0){
            callbackListener.onFailure("请填写活动地址");
            return;
        }else if(activity_day.length() == 0 || activity_time.length() == 0){
            callbackListener.onFailure("请填写活动时间");
            return;
        } else if (peopleNum == -1) {
            callbackListener.onFailure("请填写最大人数");
            return;
        }
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                // After the token, the arguments follow this method's own parameter order, with
                // price parsed to float here and activityId last.
                return api.addActivity(LocalInfo.getInstance().getAccessToken(),img,address,activity_day,activity_time,peopleNum,activityName,content,label,target,adapt,isCharge,Float.parseFloat(price),activityId);
            }
        }).execute();
    }

    /**
     * The listener is typed ActivityDetailMainBO. The token is read inside run(), as in most
     * calls.
     */
    @Override
    public void getActivityDetail(final ActionCallbackListener<ActivityDetailMainBO> callbackListener
            , final String activityId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getActivityDetail(LocalInfo.getInstance().getAccessToken(), activityId);
            }
        }).execute();
    }

    /**
     * userId chooses whose online courses are listed. The current token is sent alongside it, and
     * paging uses PAGE_SIZE.
     */
    @Override
    public void getOnlineCourseList(final ActionCallbackListener<List<CourseItemBO>> callbackListener
            , final String userId, final int currentPage) {
        (new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getOnlineCourseList(LocalInfo.getInstance().getAccessToken(), userId, currentPage, PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * Offline counterpart of getOnlineCourseList, with the same token, userId, page and size
     * order.
     */
    @Override
    public void getOfflineCourseList(final ActionCallbackListener<List<CourseItemBO>> callbackListener
            , final String userId, final int currentPage) {
        (new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getOfflineCourseList(LocalInfo.getInstance().getAccessToken(), userId, currentPage, PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * Lists activities for the given userId in the same argument order as the two course lists
     * above.
     */
    @Override
    public void getActivityList(final ActionCallbackListener<List<ActivityItemBO>> callbackListener
            , final String userId, final int currentPage) {
        (new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getActivityList(LocalInfo.getInstance().getAccessToken(), userId, currentPage, PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * No token and no parameters. Label, target, adapt and type are four lookups that differ only
     * in the Api method they call.
     */
    @Override
    public void getCourseLabel(final ActionCallbackListener<List<SimpleLabelBO>> callbackListener) {
        (new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getCourseLabel();
            }
        }).execute();
    }

    /**
     * Same parameterless lookup as getCourseLabel, routed to api.getCourseTarget.
     */
    @Override
    public void getCourseTarget(final ActionCallbackListener<List<SimpleLabelBO>> callbackListener) {
        (new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getCourseTarget();
            }
        }).execute();
    }

    /**
     * Same parameterless lookup again, for the adapt list.
     */
    @Override
    public void getCourseAdapt(final ActionCallbackListener<List<SimpleLabelBO>> callbackListener) {
        (new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getCourseAdapt();
            }
        }).execute();
    }

    /**
     * Last of the four parameterless lookups. It also yields SimpleLabelBO items.
     */
    @Override
    public void getCourseType(final ActionCallbackListener<List<SimpleLabelBO>> callbackListener) {
        (new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getCourseType();
            }
        }).execute();
    }

    /**
     * Scoped to the token's own user, so it takes no userId, unlike getOnlineCourseList.
     */
    @Override
    public void getMyPublishOnlineCourseList(final ActionCallbackListener<List<CourseItemBO>> callbackListener, final int currentPage) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getMyPublishOnlineCourseList(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }.execute();
    }

    /**
     * Offline counterpart of getMyPublishOnlineCourseList, using the same token, page and size.
     */
    @Override
    public void getMyPublishOfflineCourseList(final ActionCallbackListener<List<CourseItemBO>> callbackListener, final int currentPage) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getMyPublishOfflineCourseList(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }.execute();
    }

    /**
     * Same token-scoped paging for the user's own published activities.
     */
    @Override
    public void getMyPublishActivityList(final ActionCallbackListener<List<ActivityItemBO>> callbackListener, final int currentPage) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getMyPublishActivityList(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }.execute();
    }

    /**
     * Not paged: every class for courseId comes back in one response, as far as this call is
     * concerned.
     */
    @Override
    public void getMyPublishClassList(final ActionCallbackListener<List<PublishClassItemBO>> callbackListener, final String courseId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getMyPublishClassList(LocalInfo.getInstance().getAccessToken(), courseId);
            }
        }.execute();
    }

    /**
     * This method is named getMyCourseCollectList, but the Api call is getCourseCollectList. It
     * uses the usual token, page and size triple.
     */
    @Override
    public void getMyCourseCollectList(final ActionCallbackListener<List<CourseItemBO>> callbackListener, final int currentPage) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getCourseCollectList(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }.execute();
    }

    /**
     * Paged list of the user's videos, delivered as VideoItemBO items.
     */
    @Override
    public void getMyVideoList(final ActionCallbackListener<List<VideoItemBO>> callbackListener, final int currentPage) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getMyVideoList(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }.execute();
    }

    /**
     * Calls deletePublishOnlineCourse. That is a different Api entry from the one behind
     * deleteMyCourse, even though both take a token and a courseId.
     */
    @Override
    public void deleteOnlineCourse(final ActionCallbackListener<Void> callbackListener, final String courseId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.deletePublishOnlineCourse(LocalInfo.getInstance().getAccessToken(), courseId);
            }
        }.execute();
    }

    /**
     * Offline counterpart, routed to deletePublishOfflineCourse.
     */
    @Override
    public void deleteOfflineCourse(final ActionCallbackListener<Void> callbackListener, final String courseId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.deletePublishOfflineCourse(LocalInfo.getInstance().getAccessToken(), courseId);
            }
        }.execute();
    }

    /**
     * Deletes a published activity by id. It has no local check on activityId.
     */
    @Override
    public void deleteActivity(final ActionCallbackListener<Void> callbackListener, final String activityId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.deletePublishActivity(LocalInfo.getInstance().getAccessToken(), activityId);
            }
        }.execute();
    }

    /**
     * No local checks here. imgPath must be non-null, because new File(String) throws
     * NullPointerException for null, and that would happen inside run().
     */
    @Override
    public void addClass(final ActionCallbackListener<Void> callbackListener , final String imgPath, final String videoId, final String videoVu, final String className, final String content,
                         final String courseId, final int time) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                // The video is sent as id and vu strings rather than as a File, while the cover
                // image goes as a File built from imgPath.
                return api.addClass(LocalInfo.getInstance().getAccessToken(), new File(imgPath), videoId, videoVu, className,
                        content,courseId,time);
            }
        }.execute();
    }

    /**
     * Removes a class by classId with the current token, with a Void listener.
     */
    @Override
    public void deleteClass(final ActionCallbackListener<Void> callbackListener , final String classId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.deleteClass(LocalInfo.getInstance().getAccessToken(), classId);
            }
        }.execute();
    }

    /**
     * The listener is typed Integer rather than Void, so the response of changeMyPublishClassName
     * is expected to carry a number for it.
     */
    @Override
    public void changeClassName(final ActionCallbackListener<Integer> callbackListener, final String classId
            , final String className ) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.changeMyPublishClassName(LocalInfo.getInstance().getAccessToken(), classId, className);
            }
        }.execute();
    }

    /**
     * Reports a watched class by classId. It has no local checks.
     */
    @Override
    public void watchClass(final ActionCallbackListener<Void> callbackListener, final String classId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.watchClass(LocalInfo.getInstance().getAccessToken(), classId);
            }
        }.execute();
    }

    /**
     * Only type 3 gets an amount check; every other type sends amount unchecked.
     */
    @Override
    public void generateOrder(final ActionCallbackListener<OrderItemBO> callbackListener, final int type, final String id, final float amount) {
        // For type 3, amount must lie within [1, 10000]. For example, 0.5 and 10000.5 fail while 1
        // and 10000 pass.
        if(type == 3 && (amount < 1 || amount > 10000)){
            callbackListener.onFailure("充值金额输入有误");
            return;
        }
        // As in getOnlineCourseDetail, the token is optional and fixed at call time: it is filled
        // only when isLogin() is true.
        String accessToken = "";
        if(LocalInfo.getInstance().isLogin()){
            accessToken = LocalInfo.getInstance().getAccessToken();
        }
        // A final copy so the anonymous task can capture a value that was assigned on two paths.
        final String finalAccessToken = accessToken;
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.generateOrder(finalAccessToken, type, id, amount);
            }
        }.execute();
    }

    /**
     * orderId is not checked here. The listener receives a WechatPayBO built from the response.
     */
    @Override
    public void wechatPay(final ActionCallbackListener<WechatPayBO> callbackListener, final String orderId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.wechatPay(LocalInfo.getInstance().getAccessToken(), orderId);
            }
        }.execute();
    }

    /**
     * payPwd is handed to the Api unchanged; no length or emptiness test happens in this method.
     */
    @Override
    public void balancePay(final ActionCallbackListener<Void> callbackListener, final String orderId, final String payPwd) {
        (new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.balancePay(LocalInfo.getInstance().getAccessToken(), orderId, payPwd);
            }
        }).execute();
    }

    /**
     * The answer is delivered as an Integer. How it encodes whether a password is set is decided
     * outside this class.
     */
    @Override
    public void getHasPayPassword(final ActionCallbackListener<Integer> callbackListener) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getHasPayPassword(LocalInfo.getInstance().getAccessToken());
            }
        }.execute();
    }

    /**
     * Unlike resetPayPassword, this one has no local checks. Empty old or new passwords go
     * straight to the Api.
     */
    @Override
    public void changePayPassword(final ActionCallbackListener<Object> callbackListener, final String oldPwd
            , final String newPwd) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.changePayPassword(LocalInfo.getInstance().getAccessToken(), oldPwd, newPwd);
            }
        }.execute();
    }

    /**
     * Checks the code and then the new password for emptiness. Only the first empty one is
     * reported.
     */
    @Override
    public void resetPayPassword(final ActionCallbackListener<Object> callbackListener, final String codeNum
            , final String newPwd) {
        if(codeNum.length() == 0){
            callbackListener.onFailure("请输入验证码");
            return;
        }else if(newPwd.length() == 0){
            callbackListener.onFailure("请输入支付密码");
            return;
        }
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.resetPayPassword(LocalInfo.getInstance().getAccessToken(), codeNum, newPwd);
            }
        }.execute();
    }

    /**
     * All four fields are forwarded unchecked, in the order realName, bankName, bankCardNumber,
     * branchName.
     */
    @Override
    public void addBankCard(final ActionCallbackListener<Object> callbackListener, final String realName, final String bankName, final String bankCardNumber, final String branchName) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.addBankCard(LocalInfo.getInstance().getAccessToken(), realName, bankName, bankCardNumber, branchName);
            }
        }.execute();
    }

    /**
     * Reads the stored card for the token's user. The listener is typed BankCardBO.
     */
    @Override
    public void getBankCardInfo(final ActionCallbackListener<BankCardBO> callbackListener) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getBankCardInfo(LocalInfo.getInstance().getAccessToken());
            }
        }.execute();
    }

    /**
     * The balance arrives as a Float for the listener.
     */
    @Override
    public void getUserBalance(final ActionCallbackListener<Float> callbackListener) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getUserBalance(LocalInfo.getInstance().getAccessToken());
            }
        }.execute();
    }

    /**
     * Paged bill history using the usual token, page and PAGE_SIZE.
     */
    @Override
    public void getBillList(final ActionCallbackListener<List<BillBO>> callbackListener , final int currentPage) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getBillList(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }.execute();
    }

    /**
     * amount is not range-checked here, unlike the type 3 orders in generateOrder.
     */
    @Override
    public void cash(final ActionCallbackListener<Void> callbackListener, final float amount) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.cash(LocalInfo.getInstance().getAccessToken(), amount);
            }
        }.execute();
    }

    /**
     * No token is sent, and every third-party field is passed through in the given order, ending
     * with platformType.
     */
    @Override
    public void thirdPartyLogin(final ActionCallbackListener<RegistrationBO> callbackListener,
                                final int type, final String userName, final String headUrl, final String openId
            , final String token, final String platformType) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.thirdPartyLogin(type, userName, headUrl, openId, token, platformType);
            }
        }).execute();
    }

    /**
     * Lookup by countryId with no token and no paging.
     */
    @Override
    public void getArea(final ActionCallbackListener<List<AreaBO>> callbackListener
            , final String countryId) {
        new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getArea(countryId);
            }
        }.execute();
    }

    /**
     * Two things depend on type: whether a token is attached, and whether the target is validated.
     */
    @Override
    public void getVerifyCode(final ActionCallbackListener<VerifyCodeBO> callbackListener,
                              final String phoneNum, final int type) {
        // The token is attached only for types 2 and 3. Other types send null, not the empty
        // string that getOnlineCourseDetail falls back to.
        String accessToken = null;
        if(type == 2 || type == 3){
            accessToken = LocalInfo.getInstance().getAccessToken();
        }
        final String finalAccessToken = accessToken;
        // Fails only when type is 0 and the text is neither a valid phone number nor a valid
        // email. For example, type 0 with a valid email passes, type 1 with any text passes, and
        // type 0 with "abc" fails.
        if((type == 0 && !CheckTextValidUtil.checkPhoneNum(phoneNum)) && !CheckTextValidUtil.checkEmail(phoneNum)){
            callbackListener.onFailure("请输入正确的手机号");
            return;
        }
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getVerifyCode(phoneNum, type, finalAccessToken);
            }
        }.execute();
    }

    /**
     * Takes no inputs beyond the token read in run().
     */
    @Override
    public void signIn(final ActionCallbackListener<Void> callbackListener) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.signIn(LocalInfo.getInstance().getAccessToken());
            }
        }.execute();
    }

    /**
     * Checks phone format, then the password rule, then that the two entries match. codeNum is not
     * checked locally.
     */
    @Override
    public void reg(final ActionCallbackListener<RegistrationBO> callbackListener,
                    final String phoneNum, final String codeNum, final String password,
                    final String confirmPass, final int type) {
        // confirmPass is used only in the comparison below. api.reg receives phone, code, password
        // and type.
        if(!CheckTextValidUtil.checkPhoneNum(phoneNum)){
            callbackListener.onFailure("请输入正确的手机号");
            return;
        }else if (!CheckTextValidUtil.checkPassword(password)){
            callbackListener.onFailure("请输入6-16位的密码");
            return;
        }else if (!CheckTextValidUtil.checkPassSame(password, confirmPass)){
            callbackListener.onFailure("两次输入的密码不一致");
            return;
        }
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.reg(phoneNum, codeNum, password, type);
            }
        }).execute();
    }

    /**
     * No local checks. Every field, including the three File arguments, goes straight to
     * api.coachReg in parameter order.
     */
    @Override
    public void coachReg(final ActionCallbackListener<RegistrationBO> callbackListener,
                         final String phoneNum, final String codeNum, final String password,
                         final String confirmPass, final int type, final File headUrl, final String name, final String nickname,
                         final String birthday, final int sex, final String First,
                         final String sign, final String videoId, final String videoVu, final File videoImg, final String certificateId, final String certificateNum, final File certificateUrl, final String address) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.coachReg(phoneNum, codeNum, password, type, headUrl, name, nickname, birthday, sex,
                        First, sign, videoId, videoVu, videoImg,certificateId,certificateNum,
                        certificateUrl,address);
            }
        }).execute();
    }

    /**
     * Carries many fields, but only the phone number is checked locally.
     */
    @Override
    public void venuesReg(final ActionCallbackListener<RegistrationBO> callbackListener,
                          final String phoneNum, final String codeNum, final String password,
                          final String confirmPass, final int type, final File headUrl,
                          final String countries, final String countriesName, final String city,
                          final String cityName, final String name,
                          final String birthday, final String registration_number,
                          final File licenseUrl, final String address,
                          final String Zipcode, final String operatorsName, final File operatorsZjUrl,
                          final String operatorsPhone, final List<File> imgs, final String sign) {
        // Only emptiness is tested here, not format, unlike reg, which uses checkPhoneNum.
        if(phoneNum.length() == 0){
            callbackListener.onFailure("请输入正确的手机号");
            return;
        }
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.venuesReg(phoneNum, codeNum, password, type, headUrl, countries, countriesName, city, cityName, name, birthday, registration_number,
                        licenseUrl, address, Zipcode, operatorsName, operatorsZjUrl, operatorsPhone, imgs, sign);
            }
        }).execute();
    }

    /**
     * Checks phone and password for emptiness only, in that order, and type is forwarded as given.
     */
    @Override
    public void login(final ActionCallbackListener<RegistrationBO> callbackListener, final String phoneNum, final String password, final int type) {
        if(phoneNum.length() == 0){
            callbackListener.onFailure("请输入正确的手机号");
            return;
        }else if(password.length() == 0){
            callbackListener.onFailure("请输入密码");
            return;
        }
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.login(phoneNum, password, type);
            }
        }).execute();
    }

    /**
     * Checks phone format and the password rule. codeNum is not checked and is sent last.
     */
    @Override
    public void resetPassword(final ActionCallbackListener<Void> callbackListener, final String phoneNum, final String password, final String codeNum) {
        if(!CheckTextValidUtil.checkPhoneNum(phoneNum)){
            callbackListener.onFailure("请输入正确的手机号");
            return;
        }else if(!CheckTextValidUtil.checkPassword(password)){
            callbackListener.onFailure("请输入6-16位的密码");
            return;
        }
        (new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.resetPassword(phoneNum, password, codeNum);
            }
        }).execute();
    }

    /**
     * The token sits in the middle of this argument list, as phone, token, code, so keep that
     * order when editing.
     */
    @Override
    public void changePhone(final ActionCallbackListener<Void> callbackListener, final String phoneNum, final String codeNum) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.changePhone(phoneNum, LocalInfo.getInstance().getAccessToken(), codeNum);
            }
        }).execute();
    }

    /**
     * Basic profile for the token's user, delivered as UserInfoBO.
     */
    @Override
    public void getUserInfo(final ActionCallbackListener<UserInfoBO> callbackListener) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getUserInfo(LocalInfo.getInstance().getAccessToken());
            }
        }).execute();
    }

    /**
     * Both maps are captured by reference. Any change the caller makes to them before run()
     * executes is what gets sent.
     */
    @Override
    public void updateUserInfo(final ActionCallbackListener<Void> callbackListener, final Map<String, String> dataMap, final Map<String, File> fileMap) {
        (new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.updateUserInfo(LocalInfo.getInstance().getAccessToken(), dataMap, fileMap);
            }
        }).execute();
    }

    /**
     * Fuller profile variant, delivered as UserInfoDetailBO.
     */
    @Override
    public void getUserInfoDetail(final ActionCallbackListener<UserInfoDetailBO> callbackListener) {
        (new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getUserInfoDetail(LocalInfo.getInstance().getAccessToken());
            }
        }).execute();
    }

    /**
     * Mirrors coachReg but sends the current token first and reports through a Void listener. It
     * has no local checks.
     */
    @Override
    public void applyCoach(final ActionCallbackListener<Void> callbackListener, final String phoneNum, final String codeNum, final String password, final String confirmPass, final int type, final File headUrl, final String name, final String nickname, final String birthday, final int sex, final String First, final String sign,
                           final String videoId, final String videoVu, final File videoImg, final String certificateId, final String certificateNum, final File certificateUrl, final String address) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.applyCoach(LocalInfo.getInstance().getAccessToken(), phoneNum, codeNum, password, type, headUrl, name, nickname, birthday, sex, First, sign,
                        videoId,videoVu,videoImg,certificateId,certificateNum,certificateUrl,address);
            }
        }.execute();
    }

    /**
     * Mirrors venuesReg with the token in front, but here even the phone number goes unchecked.
     */
    @Override
    public void applyVenues(final ActionCallbackListener<Void> callbackListener, final String phoneNum, final String codeNum,
                            final String password, final String confirmPass, final int type, final File headUrl, final String countries, final String countriesName, final String city, final String cityName, final String name,
                            final String birthday, final String registration_number, final File licenseUrl, final String address,
                            final String Zipcode, final String operatorsName, final File operatorsZjUrl, final String operatorsPhone, final List<File> imgs, final String sign) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.applyVenues(LocalInfo.getInstance().getAccessToken(), phoneNum, codeNum, password, type, headUrl, countries, countriesName, city, cityName, name, birthday, registration_number
                        , licenseUrl,address, Zipcode, operatorsName, operatorsZjUrl, operatorsPhone, imgs, sign);
            }
        }.execute();
    }

    /**
     * No token and no parameters; the listener is typed OptionBO.
     */
    @Override
    public void getOption(final ActionCallbackListener<OptionBO> callbackListener) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getOption();
            }
        }.execute();
    }

    /**
     * Rejects an empty comment before any request. Both praise flags go through as given.
     */
    @Override
    public void addCourseComment(final ActionCallbackListener<Void> callbackListener ,final String courseId, final boolean isPraiseCourse, final boolean isPraiseCoach,
                                 final String content) {
        if(content.length() == 0){
            callbackListener.onFailure("请输入评论内容");
            return;
        }
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.addCourseComment(LocalInfo.getInstance().getAccessToken(), courseId, isPraiseCourse, isPraiseCoach, content);
            }
        }).execute();
    }

    /**
     * Paged with pageNum and PAGE_SIZE, after the token and courseId.
     */
    @Override
    public void getCourseCommentList(final ActionCallbackListener<List<CommentBO>> callbackListener,
                                     final String courseId, final int pageNum) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getCourseCommentList(LocalInfo.getInstance().getAccessToken(), courseId, pageNum,PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * Adds a show to the user's collection by showId with the current token.
     */
    @Override
    public void collectShow(final ActionCallbackListener<Void> callbackListener,
                            final String showId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.collectShow(LocalInfo.getInstance().getAccessToken(), showId);
            }
        }).execute();
    }

    /**
     * Inverse of collectShow, with the same token and showId arguments.
     */
    @Override
    public void cancelCollectShow(final ActionCallbackListener<Void> callbackListener, final String showId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.cancelCollectShow(LocalInfo.getInstance().getAccessToken(), showId);
            }
        }).execute();
    }

    /**
     * Same token and showId pair, sent to api.reportShow.
     */
    @Override
    public void reportShow(final ActionCallbackListener<Void> callbackListener, final String showId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.reportShow(LocalInfo.getInstance().getAccessToken(), showId);
            }
        }).execute();
    }

    /**
     * No token and no paging: only showId is sent.
     */
    @Override
    public void getShowCommentList(final ActionCallbackListener<List<CommentBO>> callbackListener, final String showId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getShowCommentList(showId);
            }
        }).execute();
    }

    /**
     * Paged list of collected shows, using the token, page and PAGE_SIZE.
     */
    @Override
    public void getShowCollectList(final ActionCallbackListener<List<ShowBO>> callbackListener, final int page) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getShowCollectList(LocalInfo.getInstance().getAccessToken(), page, PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * Unlike addCourseComment, there is no local emptiness check on content. The token is passed
     * last here.
     */
    @Override
    public void addShowComment(final ActionCallbackListener<Void> callbackListener, final String showId, final String content) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.addShowComment(showId, content, LocalInfo.getInstance().getAccessToken());
            }
        }).execute();
    }

    /**
     * showId comes before the token in this Api call, the reverse of collectShow.
     */
    @Override
    public void likeShow(final ActionCallbackListener<Void> callbackListener, final String showId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.likeShow(showId, LocalInfo.getInstance().getAccessToken());
            }
        }).execute();
    }

    /**
     * Same showId-then-token order as likeShow.
     */
    @Override
    public void cancelLikeShow(final ActionCallbackListener<Void> callbackListener, final String showId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.cancelLikeShow(showId, LocalInfo.getInstance().getAccessToken());
            }
        }).execute();
    }

    /**
     * Again showId first, then the token.
     */
    @Override
    public void shareShow(final ActionCallbackListener<Void> callbackListener, final String showId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.shareShow(showId, LocalInfo.getInstance().getAccessToken());
            }
        }).execute();
    }

    /**
     * Calls api.getShareList with only showId, so no token is attached.
     */
    @Override
    public void getShowShareList(final ActionCallbackListener<List<UserSimpleBO>> callbackListener, final String showId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getShareList(showId);
            }
        }).execute();
    }

    /**
     * Calls api.getLikeList with only showId, also without a token.
     */
    @Override
    public void getShowLikeList(final ActionCallbackListener<List<UserSimpleBO>> callbackListener, final String showId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getLikeList(showId);
            }
        }).execute();
    }

    /**
     * Validates and uploads a show. Location and file type travel with the content.
     */
    @Override
    public void addShow(final ActionCallbackListener<Void> callbackListener,final String videoFileUrl,
                        final String photoFileUrl, final String content,
                        final String addressName, final double latitude, final double longitude, final int fileType) {
        // Collapses fileType to a 0/1 flag: 1 stays 1, and every other value, for example 2 or -1,
        // becomes 0.
        int type;
        if(fileType == 1){
            type = 1;
        }else{
            type = 0;
        }
        // Both Files are created before any check. A null photoFileUrl or videoFileUrl leaves
        // the matching File null.
        final File photoFile = photoFileUrl == null ? null : new File(photoFileUrl);
        final File videoFile = videoFileUrl == null ? null : new File(videoFileUrl);
        // Copied into a final local so the anonymous task can capture it.
        final int showType = type;
        // The chain uses else-if without return statements, so exactly one branch runs: empty
        // content, then an unreadable photo, otherwise the upload.
        if(content.length() == 0 ){
            callbackListener.onFailure("请输入展示内容再点击发布");
        }else if(photoFile == null || !photoFile.canRead()){
            callbackListener.onFailure("文件读取失败");
        }else{
            (new NetworkTask(callbackListener) {
                @Override
                public ApiResponse run() {
                    // The coordinates are narrowed from double to float, which keeps about seven
                    // significant digits. For example, a longitude of 121.4737021 arrives near
                    // 121.47370.
                    return api.addShow(LocalInfo.getInstance().getAccessToken(),
                            showType, content, photoFile, videoFile, addressName, (float)latitude,(float) longitude);
                }
            }).execute();
        }

    }

    /**
     * No paging: the whole training list comes from one call for the token's user.
     */
    @Override
    public void getTrainingList(final ActionCallbackListener<List<TrainingBO>> callbackListener) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getTrainingList(LocalInfo.getInstance().getAccessToken());
            }
        }).execute();
    }

    /**
     * Argument order to the Api is page, size, token, then type, category and screen.
     */
    @Override
    public void getJoinActivityList(final ActionCallbackListener<List<ActivityItemBO>> callbackListener,
                                    final int currentPage, final String type, final String category, final String screen) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getJoinActivityList(currentPage, PAGE_SIZE,
                        LocalInfo.getInstance().getAccessToken(), type, category, screen);
            }
        }).execute();
    }

    /**
     * Detail lookup by eventId with the current token.
     */
    @Override
    public void getCompetitionDetail(final ActionCallbackListener<CompetitionDetailBO> callbackListener, final String eventId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getCompetitionDetail(LocalInfo.getInstance().getAccessToken(), eventId);
            }
        }).execute();
    }

    /**
     * The order differs from this method's own parameters: the Api takes eventId before the page,
     * while callers pass currentPage first.
     */
    @Override
    public void getCompetitionVideoList(final ActionCallbackListener<List<CompetitionVideoBO>> callbackListener, final int currentPage, final String eventId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getCompetitionVideoList(LocalInfo.getInstance().getAccessToken(), eventId, currentPage, PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * Casts a vote for one video id. It has no local checks and a Void listener.
     */
    @Override
    public void voteCompetition(final ActionCallbackListener<Void> callbackListener, final String videoId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.voteCompetition(LocalInfo.getInstance().getAccessToken(), videoId);
            }
        }).execute();
    }

    /**
     * There is no emptiness check on content, unlike joinCompetition's form fields.
     */
    @Override
    public void commentCompetition(final ActionCallbackListener<Void> callbackListener, final String videoId, final String content) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.commentCompetition(LocalInfo.getInstance().getAccessToken(), videoId, content);
            }
        }).execute();
    }

    /**
     * As with the video list, videoId precedes the page in the Api call even though it follows
     * currentPage here.
     */
    @Override
    public void getCompetitionVoteList(final ActionCallbackListener<List<UserSimpleBO>> callbackListener, final int currentPage, final String videoId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getCompetitionVoteList(LocalInfo.getInstance().getAccessToken(), videoId, currentPage, PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * Same videoId-before-page reordering as getCompetitionVoteList.
     */
    @Override
    public void getCompetitionCommentList(final ActionCallbackListener<List<CommentBO>> callbackListener, final int currentPage, final String videoId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getCompetitionCommentList(LocalInfo.getInstance().getAccessToken(), videoId, currentPage, PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * Seven checks run in order, and each stops at the first empty field. sex and coverImg are not
     * checked.
     */
    @Override
    public void joinCompetition(final ActionCallbackListener<Void> callbackListener, final String eventId, final String name, final String projectName, final String birth, final int sex, final String phone, final String email, final String content, final File coverImg, final String videoId, final String videoVu) {
        if(name.length() == 0){
            callbackListener.onFailure("请填写姓名");
            return;
        }else if(projectName.length() == 0){
            callbackListener.onFailure("请填写项目名称");
            return;
        }else if(birth.length() == 0){
            callbackListener.onFailure("请填写生日");
            return;
        }else if(phone.length() == 0){
            callbackListener.onFailure("请填写手机号码");
            return;
        }else if(email.length() == 0){
            callbackListener.onFailure("请填写电子邮件");
            return;
        }else if(content.length() == 0){
            callbackListener.onFailure("请填写自我介绍");
            return;
        }else if(videoId.length() == 0 || videoVu.length() == 0){
            callbackListener.onFailure("请上传参赛视频");
            return;
        }
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.joinCompetition(LocalInfo.getInstance().getAccessToken(), eventId, name, projectName, birth, sex, phone, email, content, coverImg, videoId, videoVu);
            }
        }).execute();
    }

    /**
     * Profile data for an arbitrary userId, read with the caller's token.
     */
    @Override
    public void getUserData(final ActionCallbackListener<UserDataBO> callbackListener, final String userId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getUserData(LocalInfo.getInstance().getAccessToken(), userId);
            }
        }).execute();
    }

    /**
     * Follows userId with the current token and a Void listener.
     */
    @Override
    public void followUser(final ActionCallbackListener<Void> callbackListener, final String userId) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.followUser(LocalInfo.getInstance().getAccessToken(), userId);
            }
        }).execute();
    }

    /**
     * Paged fans list for the token's user.
     */
    @Override
    public void getFansList(final ActionCallbackListener<List<UserItemBO>> callbackListener, final int currentPage) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getFansList(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * Same paging shape, returning UserItemBO entries for students.
     */
    @Override
    public void getStudentList(final ActionCallbackListener<List<UserItemBO>> callbackListener, final int currentPage) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getStudentList(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * Same paging shape for the users this account follows.
     */
    @Override
    public void getFollowList(final ActionCallbackListener<List<UserItemBO>> callbackListener, final int currentPage) {
        (new NetworkTask(callbackListener) {
            @Override
            public ApiResponse run() {
                return api.getFollowList(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }).execute();
    }

    /**
     * Builds Files from the two paths only when they are non-null, then applies checks that depend
     * on type.
     */
    @Override
    public void verify(final ActionCallbackListener<Void> callbackListener, final int type, final String photoUrl, final String videoUrl, final String name, final String documentType, final String documentNum, final int schooling) {
        File photoFile = null, videoFile = null;
        if(photoUrl != null){
            photoFile = new File(photoUrl);
        }
        if(videoUrl != null){
            videoFile = new File(videoUrl);
        }
        // photoFile is null only when photoUrl was null. A wrong but non-null path still passes,
        // because the file itself is not examined.
        if(photoFile == null){
            callbackListener.onFailure("请上传认证照片");
            return;
        }else if (type == 0) {
            if (documentNum.length() == 0) {
                callbackListener.onFailure("请输入证件号码");
                return;
            }
        }
        else if (type == 1) {
            if(name.length() == 0){
                callbackListener.onFailure("请输入姓名");
                return;
            }
        }
        // Final copies so the anonymous task can capture values that were assigned conditionally.
        final File finalPhotoFile = photoFile;
        final File finalVideoFile = videoFile;
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.verify(LocalInfo.getInstance().getAccessToken(), type, finalPhotoFile, finalVideoFile, name, documentType, documentNum, schooling);
            }
        }.execute();
    }

    /**
     * Checks that the old and new passwords are non-empty, then that they match the confirmation,
     * in that order.
     */
    @Override
    public void changePassword(final ActionCallbackListener<Void> callbackListener, final String oldPassword, final String newPassword, final String confirmPassword) {
        if(oldPassword.length() == 0){
            callbackListener.onFailure("请输入原密码");
            return;
        }else if(newPassword.length() == 0){
            callbackListener.onFailure("请输入新密码");
            return;
        }else if(!CheckTextValidUtil.checkPassSame(newPassword, confirmPassword)){
            callbackListener.onFailure("两次输入密码不一致");
            return;
        }
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.changePassword(LocalInfo.getInstance().getAccessToken(), oldPassword, newPassword);
            }
        }.execute();
    }

    /**
     * content is sent without an emptiness check.
     */
    @Override
    public void addFeedback(final ActionCallbackListener<Void> callbackListener, final String content) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.addFeedback(LocalInfo.getInstance().getAccessToken(), content);
            }
        }.execute();
    }

    /**
     * Paged list of the user's own courses, delivered as MyCourseItemBO.
     */
    @Override
    public void getMyCourseList(final ActionCallbackListener<List<MyCourseItemBO>> callbackListener, final int currentPage) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getMyCourseList(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }.execute();
    }

    /**
     * Paged list of the user's own shows.
     */
    @Override
    public void getMyShowList(final ActionCallbackListener<List<ShowBO>> callbackListener, final int currentPage) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getMyShowList(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }.execute();
    }

    /**
     * Removes one of the user's shows by showId.
     */
    @Override
    public void removeShow(final ActionCallbackListener<Void> callbackListener, final String showId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.removeShow(LocalInfo.getInstance().getAccessToken(), showId);
            }
        }.execute();
    }

    /**
     * Paged orders, typed CoachOrderBO.
     */
    @Override
    public void getMyOrderList(final ActionCallbackListener<List<CoachOrderBO>> callbackListener, final int currentPage) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getMyOrderList(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }.execute();
    }

    /**
     * The Api entry is getMessageList even though this method and its listener speak of
     * DynamicsBO.
     */
    @Override
    public void getDynamicsList(final ActionCallbackListener<List<DynamicsBO>> callbackListener, final int currentPage) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getMessageList(LocalInfo.getInstance().getAccessToken(), currentPage, PAGE_SIZE);
            }
        }.execute();
    }

    /**
     * Marks one message as read by msgId.
     */
    @Override
    public void readMessage(final ActionCallbackListener<Void> callbackListener, final String msgId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.readMessage(LocalInfo.getInstance().getAccessToken(), msgId);
            }
        }.execute();
    }

    /**
     * Deletes one message by msgId.
     */
    @Override
    public void deleteMessage(final ActionCallbackListener<Void> callbackListener, final String msgId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.deleteMessage(LocalInfo.getInstance().getAccessToken(), msgId);
            }
        }.execute();
    }

    /**
     * userIds is a single String. Several ids, if any, travel in it exactly as the caller joined
     * them.
     */
    @Override
    public void getEMUserInfo(final ActionCallbackListener<List<UserInfoBO>> callbackListener
            , final String userIds) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getEMUserInfo(LocalInfo.getInstance().getAccessToken(), userIds);
            }
        }.execute();
    }

    @Override
    public void reportUser(final ActionCallbackListener<Void> callbackListener, final String userId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.reportUser(LocalInfo.getInstance().getAccessToken(), userId);
            }
        }.execute();
    }

    /**
     * No token is sent. Height and weight stay Strings and go through unparsed, with the six
     * inputs in parameter order.
     */
    @Override
    public void getDiyCourseData(final ActionCallbackListener<List<CourseItemBO>> callbackListener
            , final int sex, final int age, final String height, final String weight,
                                 final String interestId, final String qu_And_wer)  {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getDiyCourseData(sex, age, height, weight, interestId, qu_And_wer);
            }
        }.execute();
    }

    /**
     * Takes the same six inputs as getDiyCourseData but calls a different Api method and yields a
     * DiySummarizeBO.
     */
    @Override
    public void getDiyRemarkData(final ActionCallbackListener<DiySummarizeBO> callbackListener,
                                 final int sex, final int age, final String height, final String weight,
                                 final String interestId, final String qu_And_wer) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getDiyRemarkData(sex, age, height, weight, interestId, qu_And_wer);
            }
        }.execute();
    }

    /**
     * Parameterless lookup with no token.
     */
    @Override
    public void getDiyInterestList(final ActionCallbackListener<DiyInterestBO> callbackListener) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getDiyInterestList();
            }
        }.execute();
    }

    /**
     * Reads the booking settings for the token's user.
     */
    @Override
    public void getBookingSetting(final ActionCallbackListener<BookingSettingBO> callbackListener) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getBookingSetting(LocalInfo.getInstance().getAccessToken());
            }
        }.execute();
    }

    /**
     * Requires content and times to be non-empty. The oneToOne and twoToTwo values go through
     * unchecked.
     */
    @Override
    public void modifyBooking(final ActionCallbackListener<Void> callbackListener, final String oneToOne
            , final String twoToTwo, final String content, final String times) {
        if(content.length() == 0){
            callbackListener.onFailure("请填写个人说明");
            return;
        }else if(times.length() == 0){
            callbackListener.onFailure("请选择空闲时间");
            return;
        }
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.modifyBooking(LocalInfo.getInstance().getAccessToken(), oneToOne, twoToTwo, content, times);
            }
        }.execute();
    }

    /**
     * Paged booking list using the token, page and PAGE_SIZE.
     */
    @Override
    public void getBookingList(final ActionCallbackListener<List<BookingItemBO>> callbackListener, final int page) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.getBookingList(LocalInfo.getInstance().getAccessToken(), page, PAGE_SIZE);
            }
        }.execute();
    }

    /**
     * No local checks. All four fields follow the token in parameter order.
     */
    @Override
    public void addBooking(final ActionCallbackListener<Void> callbackListener , final String userName,
                           final String phone, final String time, final String userId) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.addBooking(LocalInfo.getInstance().getAccessToken(), userName, phone, time, userId);
            }
        }.execute();
    }

    /**
     * Keyword lookup without a token or paging.
     */
    @Override
    public void searchKeyword(final ActionCallbackListener<List<SearchKeywordBO>> callbackListener, final String keyword) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.searchKeyword(keyword);
            }
        }.execute();
    }

    /**
     * Sends both keyword and keywordId along with the page and PAGE_SIZE, with no token.
     */
    @Override
    public void searchCourse(final ActionCallbackListener<SearchItemBO> callbackListener, final String keyword, final String keywordId, final int page) {
        new NetworkTask(callbackListener){

            @Override
            public ApiResponse run() {
                return api.searchCourse(keyword, keywordId, page, PAGE_SIZE);
            }
        }.execute();
    }
}
