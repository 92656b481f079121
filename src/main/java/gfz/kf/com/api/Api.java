/*
 * Declares the client's contract with a remote service: String path constants grouped by feature,
 * then one abstract method per operation, each returning an ApiResponse whose type argument is the
 * payload the caller reads. Paged lists take page and pageSize ints and wrap their items in
 * PageResponse, while plain actions return ApiResponse<Void>. Most calls made for a signed-in user
 * take a token String; login, registration, password reset and some public lists take none.
 * Uploads travel as java.io.File parameters beside the text fields, and several id sets travel
 * packed into single Strings.
 */
package gfz.kf.com.api;

import gfz.kf.com.api.response.ApiResponse;
import gfz.kf.com.api.response.PageResponse;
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
 * Every field here is implicitly public static final and every method implicitly public abstract.
 * The paths are compile-time constants, so their values are copied into each class that reads
 * them; after editing one, rebuild those classes too.
 */
public interface Api {

    /**
     * Paths carry no scheme or host; each is a leading slash, a first segment such as /config or
     * /user, then an action segment.
     */
    String OPTION = "/config/index";//配置选项
    String THIRD_PARTY_LOGIN = "/user/third_partyLogin";//第三方登录
    String VERIFY_CODE = "/user/sendCode";//发送验证码
    String REG = "/register/register";//注册
    /**
     * Holds the same string as APPLY_COACH in the booking group; the two constants are
     * independent, so editing one leaves the other on the old path.
     */
    String APPLY_TO = "/register/applyto";//教练运动馆申请
    String LOGIN = "/login/token";//登录
    String USER_INFO = "/user/userInfo";
    String USER_INFO_DETAIL = "/user/detuserInfo";
    String RESET_PASSWORD = "/user/retrievePassWord";
    String UPDATE_USER_INFO = "/user/updateUserInfo";
    /**
     * 用户主页数据
     */
    String USER_DATA = "/details/userDetails";

    /**
     * options 相关，主要是获取分类选择条件
     */
    String HOT_CATEGORY = "/hot/category";
    String HOT_CLASSIFY = "/hot/classification";
    String HOT_FILTER = "/hot/screening";

    /**
     * 热门数据
     */
    String HOT_COACH = "/hot/coach";//热门教练
    /**
     * These hot-list paths share the /hot segment with the category, classify and filter paths
     * above.
     */
    String HOT_VENUES = "/hot/venues";//热门运动馆
    String HOT_COMPETITION = "/hot/event";//热门赛事
    String HOT_COURSE = "/hot/course";//热门课程
    String HOT_ACTIVITY = "/hot/activity";//热门活动

    /**
     * 我的
     */
    String FOLLOW = "/focus/attentionToSb";//关注
    String FANS_LIST = "/me/myFansList";//我的粉丝
    String FOLLOW_LIST = "/me/myFocusList";//我的关注
    String GET_MESSAGE_LIST = "/me/myNews";//我的消息列表
    String DELETE_MESSAGE = "/me/remMyNews";//删除我的消息
    String READ_MESSAGE = "/me/readMyNews";//读取消息
    String MY_COURSE = "/me/myCourse";//我的课程列表
    String MY_SHOW = "/me/myShow";//我的秀列表
    String STUDENT_LIST = "/me/myStudents";
    /**
     * Sits in the personal group, but its path lies under /pay, next to the payment paths further
     * down.
     */
    String GENERATE_ORDER = "/pay/generateOrders";
    String VERIFY = "/me/myCertification";
    String ADD_ACTIVITY = "/me/addActivity";
    String MY_ORDER_LIST = "/me/myOrder";
    String MY_PUBLISH_ACTIVITY_LIST = "/me/myActivity";
    String JOIN_ACTIVITY_LIST = "/me/participateActivities";
    /**
     * Online and offline published-course lists use different first segments, /videoCourse and
     * /me, so they cannot be built from one shared prefix.
     */
    String MY_PUBLISH_ONLINE_COURSE_LIST = "/videoCourse/MyVideoList";
    String MY_PUBLISH_OFFLINE_COURSE_LIST = "/me/myPublishedCourse";
    String ADD_ONLINE_COURSE = "/videoCourse/addCourse";
    String ADD_OFFLINE_COURSE = "/outlineCourse/addOutlineCourse";
    String MY_SHOW_COLLECT_LIST = "/me/myCollection";
    String COLLECT_SHOW = "/show/showCollection";
    String REPORT_SHOW = "/show/ToReport";
    /**
     * These /Course paths start with a capital C while DELETE_MY_COURSE uses /course; URI paths
     * are case-sensitive, so each spelling must be kept exactly and the two are not
     * interchangeable.
     */
    String REPORT_COURSE = "/Course/CourseReport";
    String COLLECT_COURSE = "/Course/CourseCollection";
    String MY_COURSE_COLLECT_LIST = "/Course/CourseCollectionList";
    String MY_VIDEO_LIST = "/me/ClassList";//我的视频列表
    String ADD_SHOW = "/show/addShow";//发布秀
    String REMOVE_SHOW = "/show/delShow";//删除动态
    /**
     * All three publish-delete paths use the /show segment, whether they delete online courses,
     * offline courses or activities.
     */
    String MY_PUBLISH_ONLINE_COURSE_DELETE = "/show/delCourse";//我发布的线上课程删除
    String MY_PUBLISH_OFFLINE_COURSE_DELETE = "/show/delOfflineCourse";//我发布的线下课程删除
    String MY_PUBLISH_ACTIVITY_DELETE = "/show/delActivity";//我发布的活动删除
    String CANCEL_COLLECT_SHOW = "/show/delCollection";//取消收藏
    String DELETE_MY_COURSE = "/course/remOfCourse";//删除课程
    /**
     * Class management paths all sit under /videoCourse, mixing capitalised actions such as
     * MyClassList with lower-case ones such as addClass.
     */
    String MY_PUBLISH_CLASS_LIST = "/videoCourse/MyClassList";//我创建的班级列表
    String ADD_CLASS = "/videoCourse/addClass";//创建班级
    String DELETE_CLASS = "/videoCourse/remClass";//删除班级
    String CHANGE_PUBLISH_CLASS_NAME = "/videoCourse/ModifyClass";//修改班级名称
    /**
     * 评论
     */
    String ADD_COURSE_COMMENT = "/comments/courseComments";//课程评论
    /**
     * Show comments post under /show while course comments post under /comments.
     */
    String ADD_SHOW_COMMENT = "/show/commentsShow";//评论
    /**
     * 课程
     */
    String ONLINE_COURSE_DETAIL = "/details/detCourse";
    String OFFLINE_COURSE_DETAIL = "/details/detOfflineCourse";
    String ONLINE_LIST = "/details/userOnline";
    String OFFLINE_LIST = "/details/userOffline";
    String TRAINING_LIST = "/training/trainingList";
    String WATCH_CLASS = "/me/myWatch";
    /**
     * 私人定制
     */
    String DIY_COURSE_DATA_LIST = "/privateCustom/CourseDataList";
    String DIY_INTEREST_LIST = "/privateCustom/Interest";
    String DIY_REMARK_DATA = "/privateCustom/CommentsData";
    /**
     * 搜索
     */
    String SEARCH_COURSE = "/search/schCourse";
    String SEARCH_KEYWORD = "/search/schKeyword";
    /**
     * 赛事
     */
    String COMPETITION_DETAIL = "/details/eventDetails";
    String JOIN_COMPETITION = "/event/participateEventDetails";
    /**
     * Competition paths mix underscores and capitals, as in Event_Comments and Play_VideoList;
     * copy them character for character.
     */
    String COMPETITION_COMMENT = "/event/Event_Comments";
    String COMPETITION_COMMENT_LIST = "/event/Play_VideoComments";
    String COMPETITION_VIDEO_LIST = "/event/Play_VideoList";
    String COMPETITION_VOTE_LIST = "/event/Play_VideoVote";
    String COMPETITION_VOTE = "/event/Event_Vote";
    /**
     * 预约/申请教练
     */
    String GET_BOOKING_SETTING = "/private/Appointment";
    String MODIFY_BOOKING_SETTING = "/private/updateAppointment";
    String BOOKING_LIST = "/private/AppointmentList";
    String ADD_BOOKING = "/private/addAppointment";
    /**
     * Same value as APPLY_TO.
     */
    String APPLY_COACH = "/register/applyto";
    /**
     * 课程评论
     */
    String COURSE_COMMENT_LIST = "/show/courseCommentsList";//课程评论列表
    /**
     * 秀评论
     */
    String SHOW_COMMENT_LIST = "/show/commentsList";//秀评论列表
    /**
     * 首页/秀
     */
    String HOMEPAGE_BANNER = "/homepage/ad";//首页广告
    String HOMEPAGE_DISCOVERY = "/homepage/found";//首页发现
    String HOMEPAGE_SHOW = "/homepage/show";//首页秀
    String SHOW_SHARE_LIST = "/show/shareShowUserList";//分享列表
    String SHOW_LIKE_LIST = "/show/praiseShowUserList";//点赞列表
    String SHOW_LIKE = "/show/thumbUp";//点赞
    String SHOW_CANCEL_LIKE = "/show/RemthumbUp";
    String SHOW_SHARE = "/show/forwarding";
    /**
     * 活动
     */
    String ACTIVITY_DETAIL = "/details/activityDetails";
    String ACTIVITY_LIST = "/details/userActivity";
    /***************************支付模块*****************************/
    String HAS_PAY_PASSWORD = "/pay/IsSetPayPassWord";
    String RESET_PAY_PASSWORD = "/pay/resetPayPassword";
    String CHANGE_PAY_PASSWORD = "/pay/UpdateOrResetPayPassWord";
    String WECHAT_PAY = "/pay/WeixinPrePay";
    String BALANCE_PAY = "/pay/balancePay";
    String GET_BALANCE = "/pay/UserMoney";//获取余额
    String BANK_CARD_INFO = "/pay/BankCardInfo";
    String PAY_RECORD = "/pay/RunningRecord";//流水记录
    String CASH = "/pay/withdrawal";//提现
    String ADD_BANK_CARD = "/pay/ResetBankCard";
    /******************************其它******************************/
    String SIGN_IN = "/me/SignIn";//签到
    String CHANGE_PASSWORD = "/me/changePassword";//更改密码
    String CHANGE_PHONE = "/me/replacePhone";//更换手机号
    String ADD_FEED_BACK = "/ad/Feedback";//意见反馈
    String EM_USER_INFO = "/message/ringLetterUserList";//获取环信用户信息
    String REPORT_USER = "/message/reportUser";//举报用户（举报环信账号）
    /**
     * 分类
     */
    String COURSE_TYPE = "/videoCourse/courseType";
    String COURSE_LABEL = "/videoCourse/label";
    String COURSE_TARGET = "/videoCourse/target";
    String COURSE_ADAPT = "/videoCourse/adapt";
    /**
     * 所在地区
     */
    String AREA = "/address/citys";

    /**
     * Takes no arguments at all, not even a token.
     */
    ApiResponse<OptionBO> getOption();

    /**
     * Returns the same RegistrationBO payload as both reg overloads and login. Only type is an
     * int; the other five are Strings, including token, so any String compiles in any of those
     * slots and their order must be kept.
     */
    ApiResponse<RegistrationBO> thirdPartyLogin(int type,
                                                String openId,
                                                String nickName,
                                                String headImg,
                                                String unionId,
                                                String token);

    /**
     * type is a plain int, so any int compiles here; the valid codes are not fixed by the
     * signature.
     */
    ApiResponse<VerifyCodeBO> getVerifyCode(String phone,
                                            int type,
                                            String token);

    /**
     * Overloaded with the four-argument reg below; Java picks the version by argument count. This
     * one adds nickName, birthday and city after type, and birthday is a String, so its date
     * format is not enforced by the type.
     */
    ApiResponse<RegistrationBO> reg(String phone,
                                    String password,
                                    String verifyCode,
                                    int type,
                                    String nickName,
                                    String birthday,
                                    String city);

    /**
     * Shares the first four parameters, in the same order, with the longer overload, so a call
     * moves between them by adding or dropping the last three.
     */
    ApiResponse<RegistrationBO> reg(String phone,
                                    String password,
                                    String verifyCode,
                                    int type);

    /**
     * role is an int, as is the one passed to getCategory; nothing in the signature restricts it
     * to a fixed set of values.
     */
    ApiResponse<RegistrationBO> login(String account,
                                      String password,
                                      int role);

    /**
     * Eighteen parameters mixing Strings, ints and Files; the three File slots headImage,
     * frontIdPic and backIdPic are not adjacent, and the long runs of Strings mean a shifted
     * argument still compiles.
     */
    ApiResponse<RegistrationBO> coachReg(String phone,
                                         String password,
                                         String verifyCode,
                                         int sex,
                                         File headImage,
                                         String nickname,
                                         String certId,
                                         String campus,
                                         int age,
                                         String province,
                                         String city,
                                         String district,
                                         String address,
                                         File frontIdPic,
                                         String name,
                                         String introduction,
                                         File backIdPic,
                                         String remark);

    /**
     * Twenty parameters; single images are File values while the venue photos come as a
     * List<File>, so any number of pictures, including none, fits the signature.
     */
    ApiResponse<RegistrationBO> venuesReg(String phone,
                                          String password,
                                          String verifyCode,
                                          int sex,
                                          File headImage,
                                          String nickname,
                                          String venuesName,
                                          String province,
                                          String city,
                                          String district,
                                          String address,
                                          String contact,
                                          File bussinessLicense,
                                          String workingTime,
                                          String supportingType,
                                          String introduction,
                                          File certificate,
                                          String certId,
                                          List<File> photos,
                                          String remark);

    /**
     * Takes no token; the account is given only through phone and verifyCode, unlike
     * changePassword, which takes a token and the old password.
     */
    ApiResponse<Void> resetPassword(String phone,
                                    String newPassword,
                                    String verifyCode);

    ApiResponse<UserInfoBO> getUserInfo(String token);

    /**
     * Takes the same single token as getUserInfo but returns the richer UserInfoDetailBO type.
     */
    ApiResponse<UserInfoDetailBO> getUserInfoDetail(String token);

    /**
     * Fields are split into two maps keyed by String: text values in params and uploads in files.
     * No field list is fixed here, so which keys are valid is not checked at compile time.
     */
    ApiResponse<Void> updateUserInfo(String token,
                                     Map<String, String> params,
                                     Map<String, File> files);

    /**
     * This and the next two methods each take one int selector and return a flat
     * List<ConditionBO>, not a page.
     */
    ApiResponse<List<ConditionBO>> getCategory(int role);

    ApiResponse<List<ConditionBO>> getClassify(int type);

    ApiResponse<List<ConditionBO>> getFilter(int orderType);

    /**
     * Of the five hot lists, this one, competition and activity take a token, while venues and
     * courses do not; category and area are String filters after the paging pair.
     */
    ApiResponse<PageResponse<UserItemBO>> getHotCoach(String token,
                                                      int page,
                                                      int pageSize,
                                                      String category,
                                                      String area);

    /**
     * Having no token, it begins with the paging pair, followed by three String filters.
     */
    ApiResponse<PageResponse<VenuesItemBO>> getHotVenues(int page,
                                                         int pageSize,
                                                         String area,
                                                         String studio,
                                                         String screening);

    ApiResponse<PageResponse<CompetitionItemBO>> getHotCompetition(String token,
                                                                   int page,
                                                                   int pageSize);

    /**
     * Five String filters follow the paging pair; since all share one type, their order classify,
     * category, courseType, targetPopulation, sortType is the only thing keeping them apart.
     */
    ApiResponse<PageResponse<CourseItemBO>> getHotCourse(int page,
                                                         int pageSize,
                                                         String classify,
                                                         String category,
                                                         String courseType,
                                                         String targetPopulation,
                                                         String sortType);

    ApiResponse<PageResponse<ActivityItemBO>> getHotActivity(String token,
                                                             int page,
                                                             int pageSize);

    /**
     * Carries no payload; any outcome must be read from the ApiResponse wrapper itself.
     */
    ApiResponse<Void> followUser(String token, String userId);

    /**
     * The token, page, pageSize shape used by most paged lists here; page and pageSize are both
     * int, so swapping them compiles without any error.
     */
    ApiResponse<PageResponse<UserItemBO>> getFansList(String token,
                                                      int page,
                                                      int pageSize);

    ApiResponse<PageResponse<UserItemBO>> getFollowList(String token,
                                                        int page,
                                                        int pageSize);

    /**
     * Banner and discovery data come back as plain lists with no paging arguments.
     */
    ApiResponse<List<BannerBO>> getHomepageBanner();

    ApiResponse<List<DiscoveryBO>> getHomepageDiscovery();

    ApiResponse<PageResponse<ShowBO>> getHomepageShow(String token,
                                                      int page,
                                                      int pageSize);

    /**
     * Returns a PageResponse yet takes no page or pageSize, so the caller cannot choose which page
     * arrives; getLikeList and getShowCommentList have the same shape.
     */
    ApiResponse<PageResponse<UserSimpleBO>> getShareList(String showId);

    ApiResponse<PageResponse<UserSimpleBO>> getLikeList(String showId);

    ApiResponse<PageResponse<CommentBO>> getShowCommentList(String showId);

    /**
     * image and video are both Files beside an int type, and the position is two floats; float
     * holds about seven significant digits, so near 116 degrees the gap between representable
     * values is 2^-17, about 0.0000076.
     */
    ApiResponse<Void> addShow(String token,
                              int type,
                              String content,
                              File image,
                              File video,
                              String place,
                              float latitude,
                              float longitude);

    /**
     * Liking and cancelling a like are two separate calls, each keyed by token and showId, not one
     * call with a flag.
     */
    ApiResponse<Void> likeShow(String token, String showId);

    ApiResponse<Void> cancelLikeShow(String token, String showId);

    ApiResponse<Void> shareShow(String token, String showId);

    ApiResponse<Void> addShowComment(String token,
                                     String showId,
                                     String content);

    /**
     * Two booleans sit side by side, isRecommend then isAnonymous; swapping them still compiles,
     * so this order must be kept.
     */
    ApiResponse<Void> addCourseComment(String token,
                                       String courseId,
                                       boolean isRecommend,
                                       boolean isAnonymous,
                                       String content);

    /**
     * Unlike getShowCommentList, this list takes a token and lets the caller pick the page.
     */
    ApiResponse<PageResponse<CommentBO>> getCourseCommentList(String token,
                                                              String courseId,
                                                              int page,
                                                              int pageSize);

    /**
     * Puts page and pageSize before token, the reverse of most lists here; the three trailing
     * Strings are filters.
     */
    ApiResponse<PageResponse<CourseItemBO>> getDiyCourseData(int page,
                                                             int pageSize,
                                                             String token,
                                                             String keyword,
                                                             String category,
                                                             String type);

    ApiResponse<DiyInterestBO> getDiyInterestList();

    /**
     * Same argument order as getDiyCourseData, but the last filter is named courseType, and the
     * result is one DiySummarizeBO instead of a page.
     */
    ApiResponse<DiySummarizeBO> getDiyRemarkData(int page,
                                                 int pageSize,
                                                 String token,
                                                 String keyword,
                                                 String category,
                                                 String courseType);

    /**
     * Paged by arguments, yet it returns a single SearchItemBO rather than a PageResponse.
     */
    ApiResponse<SearchItemBO> searchCourse(String token,
                                           String keyword,
                                           int page,
                                           int pageSize);

    ApiResponse<List<SearchKeywordBO>> searchKeyword(String token);

    ApiResponse<PageResponse<DynamicsBO>> getMessageList(String token,
                                                         int page,
                                                         int pageSize);

    /**
     * Deleting and reading a message each take one messageId String, so acting on several messages
     * needs one call apiece.
     */
    ApiResponse<Void> deleteMessage(String token, String messageId);

    ApiResponse<Void> readMessage(String token, String messageId);

    ApiResponse<PageResponse<UserItemBO>> getStudentList(String token,
                                                         int page,
                                                         int pageSize);

    /**
     * Takes an int type, an item id and a float price, and returns an OrderItemBO payload rather
     * than Void.
     */
    ApiResponse<OrderItemBO> generateOrder(String token,
                                           int type,
                                           String activityId,
                                           float price);

    /**
     * userType is a second int at the far end of the list besides type; both are ints, so mixing
     * them up compiles.
     */
    ApiResponse<Void> verify(String token,
                             int type,
                             File frontIdPic,
                             File backIdPic,
                             String certId,
                             String name,
                             String address,
                             int userType);

    /**
     * Takes both isFree and price, and the signature does not link them, so a free activity still
     * needs some float passed for price. Times are Strings, and the location is given both as
     * address and as province, city, district and detailAddress.
     */
    ApiResponse<Void> addActivity(String token,
                                  File coverPic,
                                  String title,
                                  String startTime,
                                  String endTime,
                                  int memberLimit,
                                  String address,
                                  String province,
                                  String city,
                                  String district,
                                  String detailAddress,
                                  boolean isFree,
                                  float price,
                                  String description);

    /**
     * Returns CoachOrderBO items, a different type from the OrderItemBO that generateOrder
     * returns.
     */
    ApiResponse<PageResponse<CoachOrderBO>> getMyOrderList(String token,
                                                           int page,
                                                           int pageSize);

    ApiResponse<CompetitionDetailBO> getCompetitionDetail(String token,
                                                          String competitionId);

    /**
     * The cover is a File while video is a String, not a File; gender is an int among eleven
     * Strings.
     */
    ApiResponse<Void> joinCompetition(String token,
                                      String competitionId,
                                      String name,
                                      String phone,
                                      String certId,
                                      int gender,
                                      String province,
                                      String city,
                                      String address,
                                      File cover,
                                      String video,
                                      String remark);

    /**
     * Comments are added against a competitionId, while getCompetitionCommentList and
     * voteCompetition take a videoId.
     */
    ApiResponse<Void> commentCompetition(String token,
                                         String competitionId,
                                         String comment);

    ApiResponse<PageResponse<CompetitionVideoBO>> getCompetitionVideoList(String token,
                                                                          String competitionId,
                                                                          int page,
                                                                          int pageSize);

    ApiResponse<PageResponse<CommentBO>> getCompetitionCommentList(String token,
                                                                   String videoId,
                                                                   int page,
                                                                   int pageSize);

    ApiResponse<Void> voteCompetition(String token, String videoId);

    ApiResponse<PageResponse<UserSimpleBO>> getCompetitionVoteList(String token,
                                                                   String videoId,
                                                                   int page,
                                                                   int pageSize);

    ApiResponse<BookingSettingBO> getBookingSetting(String token);

    /**
     * date and startTime are separate Strings, so their formats are not fixed by the types.
     */
    ApiResponse<Void> modifyBooking(String token,
                                    String bookingId,
                                    String date,
                                    String startTime,
                                    String remark);

    ApiResponse<PageResponse<BookingItemBO>> getBookingList(String token,
                                                            int page,
                                                            int pageSize);

    /**
     * Same split of date and start time into two Strings as modifyBooking, but keyed by coachId
     * rather than a booking id.
     */
    ApiResponse<Void> addBooking(String token,
                                 String coachId,
                                 String appointmentDate,
                                 String startTime,
                                 String remark);

    ApiResponse<PageResponse<ShowBO>> getShowCollectList(String token,
                                                         int page,
                                                         int pageSize);

    ApiResponse<PageResponse<CourseItemBO>> getCourseCollectList(String token,
                                                                 int page,
                                                                 int pageSize);

    /**
     * Undoing a show collection goes through cancelCollectShow, a separate call.
     */
    ApiResponse<Void> collectShow(String token, String showId);

    ApiResponse<Void> collectCourse(String token, String courseId);

    /**
     * Nineteen parameters; unlike coachReg it takes a token and adds cardholder and bank.
     * certificate is a String while certificateFile is the File.
     */
    ApiResponse<Void> applyCoach(String token,
                                 String name,
                                 String phone,
                                 String certId,
                                 int gender,
                                 File frontIdPic,
                                 String province,
                                 String city,
                                 String district,
                                 int age,
                                 String address,
                                 String introduction,
                                 String certificate,
                                 String campus,
                                 File certificateFile,
                                 String cardholder,
                                 String bank,
                                 File backIdPic,
                                 String remark);

    /**
     * Twenty-one parameters; the field is cardHolder here against cardholder in applyCoach, and
     * bank comes after backIdPic instead of before it, so arguments copied across from applyCoach
     * must be reordered.
     */
    ApiResponse<Void> applyVenues(String token,
                                  String contact,
                                  String phone,
                                  String certId,
                                  int gender,
                                  File frontIdPic,
                                  String province,
                                  String city,
                                  String district,
                                  String address,
                                  String introduction,
                                  String supportType,
                                  String workingTime,
                                  File businessLicense,
                                  String owner,
                                  String ownerPhone,
                                  String cardHolder,
                                  File backIdPic,
                                  String bank,
                                  List<File> venuePics,
                                  String remark);

    ApiResponse<PageResponse<ActivityItemBO>> getMyPublishActivityList(String token,
                                                                       int page,
                                                                       int pageSize);

    /**
     * page and pageSize come before token here; isFree is a String, not the boolean addActivity
     * takes, and date is a String too.
     */
    ApiResponse<PageResponse<ActivityItemBO>> getJoinActivityList(int page,
                                                                  int pageSize,
                                                                  String token,
                                                                  String categoryId,
                                                                  String isFree,
                                                                  String date);

    ApiResponse<PageResponse<CourseItemBO>> getMyPublishOnlineCourseList(String token,
                                                                         int page,
                                                                         int pageSize);

    /**
     * courseTypeId, gradeId and count are three adjacent ints, and labelIds, targetIds and
     * adaptIds each pack several ids into one String. videoData and detailData are Strings as
     * well, so any structure inside them is encoded by the caller.
     */
    ApiResponse<Void> addOnlineCourse(String token,
                                      File coverPic,
                                      int courseTypeId,
                                      int gradeId,
                                      int count,
                                      String name,
                                      String description,
                                      String labelIds,
                                      String targetIds,
                                      String adaptIds,
                                      boolean isFree,
                                      float price,
                                      boolean isRecommend,
                                      String videoData,
                                      String detailData);

    ApiResponse<PageResponse<CourseItemBO>> getMyPublishOfflineCourseList(String token,
                                                                          int page,
                                                                          int pageSize);

    /**
     * minAge, maxAge and limitNum are three adjacent ints, and startDay, endDay, startTime,
     * endTime four adjacent Strings, so a shifted value compiles; ordering such as minAge not
     * above maxAge is not expressed in the types.
     */
    ApiResponse<Void> addOfflineCourse(String token,
                                       File coverPic,
                                       String name,
                                       String description,
                                       String address,
                                       String city,
                                       int minAge,
                                       int maxAge,
                                       int limitNum,
                                       String startDay,
                                       String endDay,
                                       String startTime,
                                       String endTime,
                                       String venue,
                                       boolean isFree,
                                       float price,
                                       boolean isRecommend,
                                       int difficulty,
                                       String details);

    ApiResponse<Void> watchClass(String token, String courseId);

    /**
     * A String type comes before the paging pair, the same shape as getOfflineCourseList and
     * getActivityList.
     */
    ApiResponse<PageResponse<CourseItemBO>> getOnlineCourseList(String token,
                                                                String type,
                                                                int page,
                                                                int pageSize);

    /**
     * Online and offline details take identical arguments but return different payload types.
     */
    ApiResponse<OnlineCourseDetailBO> getOnlineCourseDetail(String token,
                                                            String courseId);

    ApiResponse<OfflineCourseDetailBO> getOfflineCourseDetail(String token,
                                                              String courseId);

    ApiResponse<PageResponse<CourseItemBO>> getOfflineCourseList(String token,
                                                                 String type,
                                                                 int page,
                                                                 int pageSize);

    ApiResponse<ActivityDetailMainBO> getActivityDetail(String token,
                                                        String activityId);

    ApiResponse<PageResponse<ActivityItemBO>> getActivityList(String token,
                                                              String type,
                                                              int page,
                                                              int pageSize);

    ApiResponse<Void> reportCourse(String token, String courseId);

    /**
     * Deletes by courseId alone, next to the separate delete calls for published online and
     * offline courses.
     */
    ApiResponse<Void> deleteMyCourse(String token,
                                     String courseId);

    /**
     * Returns a plain list with no paging arguments.
     */
    ApiResponse<List<TrainingBO>> getTrainingList(String token);

    ApiResponse<Void> reportShow(String token, String showId);

    ApiResponse<Void> removeShow(String token, String showId);

    ApiResponse<Void> cancelCollectShow(String token, String showId);

    /**
     * Offline and online published courses are deleted through two separate calls with the same
     * token and courseId arguments.
     */
    ApiResponse<Void> deletePublishOfflineCourse(String token,
                                                 String courseId);

    ApiResponse<Void> deletePublishOnlineCourse(String token,
                                                String courseId);

    ApiResponse<PageResponse<ShowBO>> getMyShowList(String token,
                                                    int page,
                                                    int pageSize);

    ApiResponse<PageResponse<VideoItemBO>> getMyVideoList(String token,
                                                          int page,
                                                          int pageSize);

    /**
     * The answer is an Integer, not a Boolean, so the caller must know which values mean a
     * password is set; unboxing a null payload into an int throws NullPointerException.
     */
    ApiResponse<Integer> getHasPayPassword(String token);

    /**
     * Typed as Object, so the caller gets no compile-time shape; this reset needs a verifyCode,
     * while changePayPassword needs the current payPassword.
     */
    ApiResponse<Object> resetPayPassword(String token,
                                         String payPassword,
                                         String verifyCode);

    ApiResponse<Object> changePayPassword(String token,
                                          String payPassword,
                                          String newPayPassword);

    /**
     * Both payment calls take an orderId; the balance route also needs the payment password and
     * returns no payload.
     */
    ApiResponse<WechatPayBO> wechatPay(String token, String orderId);

    ApiResponse<Void> balancePay(String token,
                                 String orderId,
                                 String payPassword);

    /**
     * The balance comes back as a Float, so unboxing a null payload into a float throws
     * NullPointerException.
     */
    ApiResponse<Float> getUserBalance(String token);

    ApiResponse<Void> signIn(String token);

    ApiResponse<Void> changePassword(String token,
                                     String oldPassword,
                                     String newPassword);

    ApiResponse<Void> changePhone(String token,
                                  String phone,
                                  String code);

    ApiResponse<Void> addFeedback(String token,
                                  String content);

    /**
     * Returns an Integer payload, unlike deleteClass and addClass, which return Void.
     */
    ApiResponse<Integer> changeMyPublishClassName(String token,
                                                  String classId,
                                                  String className);

    ApiResponse<Void> deleteClass(String token, String classId);

    /**
     * Takes a userId beside the token and returns a plain List of PublishClassItemBO, not a page.
     */
    ApiResponse<List<PublishClassItemBO>> getMyPublishClassList(String token,
                                                                String userId);

    /**
     * typeIds, labelIds and targetIds each pack several ids into one String, as in
     * addOnlineCourse; difficulty is an int.
     */
    ApiResponse<Void> addClass(String token,
                               File cover,
                               String name,
                               String description,
                               String typeIds,
                               String labelIds,
                               String targetIds,
                               int difficulty);

    /**
     * ids is a single String although it may name several users; the result is a List of
     * UserInfoBO.
     */
    ApiResponse<List<UserInfoBO>> getEMUserInfo(String token,
                                                String ids);

    ApiResponse<Void> reportUser(String token, String emKey);

    /**
     * Takes the viewer's token plus the userId of the profile being read.
     */
    ApiResponse<UserDataBO> getUserData(String token, String userId);

    /**
     * These four getters take no arguments and each return a List<SimpleLabelBO>.
     */
    ApiResponse<List<SimpleLabelBO>> getCourseType();

    ApiResponse<List<SimpleLabelBO>> getCourseLabel();

    ApiResponse<List<SimpleLabelBO>> getCourseTarget();

    ApiResponse<List<SimpleLabelBO>> getCourseAdapt();

    /**
     * Takes a parent id and returns a flat List of AreaBO rather than a page.
     */
    ApiResponse<List<AreaBO>> getArea(String parentId);

    ApiResponse<BankCardBO> getBankCardInfo(String token);

    ApiResponse<PageResponse<BillBO>> getBillList(String token,
                                                  int page,
                                                  int pageSize);

    /**
     * The amount is a float and the payload an Integer.
     */
    ApiResponse<Integer> cash(String token,
                              float price);

    ApiResponse<PageResponse<MyCourseItemBO>> getMyCourseList(String token,
                                                              int page,
                                                              int pageSize);

    /**
     * Four Strings follow the token, so their order cardNo, bName, name, phone must be kept; the
     * payload is typed as Object.
     */
    ApiResponse<Object> addBankCard(String token,
                                    String cardNo,
                                    String bName,
                                    String name,
                                    String phone);

    ApiResponse<Void> deletePublishActivity(String token,
                                            String activityId);
}
