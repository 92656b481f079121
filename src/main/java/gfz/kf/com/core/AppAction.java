package gfz.kf.com.core;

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
 * 所有数据请求
 */

public interface AppAction {

    // 注册
    public void reg(ActionCallbackListener<RegistrationBO> callback, String phone, String password, String verifyCode, String nickname, int sex);

    // 第三方登录
    public void thirdPartyLogin(ActionCallbackListener<RegistrationBO> callback, int type, String openId, String nickname, String avatar, String unionid, String access_token);

    // 登录
    public void login(ActionCallbackListener<RegistrationBO> callback, String phone, String password, int type);

    // 获取验证码
    public void getVerifyCode(ActionCallbackListener<VerifyCodeBO> callback, String phone, int type);

    // 找回密码
    public void resetPassword(ActionCallbackListener<Void> callback, String phone, String verifyCode, String password);

    // 更换手机号
    public void changePhone(ActionCallbackListener<Void> callback, String phone, String verifyCode);

    // 设置支付密码
    public void resetPayPassword(ActionCallbackListener<Object> callback, String oldPwd, String newPwd);

    // 修改支付密码
    public void changePayPassword(ActionCallbackListener<Object> callback, String password, String verifyCode);

    // 修改密码
    public void changePassword(ActionCallbackListener<Void> callback, String oldPwd, String newPwd, String confirmPwd);

    // 获取是否设置了支付密码
    public void getHasPayPassword(ActionCallbackListener<Integer> callback);

    // 绑定银行卡
    public void addBankCard(ActionCallbackListener<Object> callback, String no, String type, String name, String address);

    // 获取银行卡信息
    public void getBankCardInfo(ActionCallbackListener<BankCardBO> callback);

    // 获取选项
    public void getOption(ActionCallbackListener<OptionBO> callback);

    // 提现
    public void cash(ActionCallbackListener<Void> callback, float money);

    // 根据区域获取活动列表
    public void getActivityList(ActionCallbackListener<List<ActivityItemBO>> callback, String areaId, int page);

    // 最热活动
    public void getHotActivity(ActionCallbackListener<List<ActivityItemBO>> callback, int page);

    // 添加活动
    public void addActivity(ActionCallbackListener<Void> callback, File pic, String name, String startDate, String endDate, int max,
                            String areaId, String address, String lat, String lng, String content, boolean is_free, String price, String phone);

    // 活动详情
    public void getActivityDetail(ActionCallbackListener<ActivityDetailMainBO> callback, String activityId);

    // 我发起的活动列表
    public void getMyPublishActivityList(ActionCallbackListener<List<ActivityItemBO>> callback, int status);

    // 删除活动
    public void deleteActivity(ActionCallbackListener<Void> callback, String activityId);

    // 我参与的活动列表
    public void getJoinActivityList(ActionCallbackListener<List<ActivityItemBO>> callback, int page, String name, String areaId, String categoryId);

    // 比赛列表
    public void getHotCompetition(ActionCallbackListener<List<CompetitionItemBO>> callback, int page);

    // 比赛详情
    public void getCompetitionDetail(ActionCallbackListener<CompetitionDetailBO> callback, String competitionId);

    // 报名比赛
    public void joinCompetition(ActionCallbackListener<Void> callback, String competitionId, String name, String phone, String idCard, int sex, String area, String dao, String kind, File photo, String social, String code);

    // 比赛评论列表
    public void getCompetitionCommentList(ActionCallbackListener<List<CommentBO>> callback, int type, String competitionId);

    // 比赛点赞列表
    public void getCompetitionVoteList(ActionCallbackListener<List<UserSimpleBO>> callback, int type, String competitionId);

    // 比赛评论
    public void commentCompetition(ActionCallbackListener<Void> callback, String competitionId, String content);

    // 比赛点赞
    public void voteCompetition(ActionCallbackListener<Void> callback, String competitionId);

    // 获取比赛视频
    public void getCompetitionVideoList(ActionCallbackListener<List<CompetitionVideoBO>> callback, int type, String competitionId);

    // 根据区域获取课程
    public void getHotCourse(ActionCallbackListener<List<CourseItemBO>> callback, int type, String age, String targetType, String level, String area, String areaId);

    // 课程分类
    public void getCourseType(ActionCallbackListener<List<SimpleLabelBO>> callback);

    // 课程适应人群
    public void getCourseTarget(ActionCallbackListener<List<SimpleLabelBO>> callback);

    // 课程标签
    public void getCourseLabel(ActionCallbackListener<List<SimpleLabelBO>> callback);

    // 课程难度
    public void getCourseAdapt(ActionCallbackListener<List<SimpleLabelBO>> callback);

    // 线上课程列表
    public void getOnlineCourseList(ActionCallbackListener<List<CourseItemBO>> callback, String typeId, int type);

    // 线上课程详情
    public void getOnlineCourseDetail(ActionCallbackListener<OnlineCourseDetailBO> callback, String id);

    // 添加线上课程
    public void addOnlineCourse(ActionCallbackListener<Void> callback, String pic, int type, int target, int adapt, String name, String introduce, String start, String end, String time, boolean is_free, String price, boolean is_publish, String label, String remark);

    // 课程评论列表
    public void getCourseCommentList(ActionCallbackListener<List<CommentBO>> callback, String id, int type);

    // 添加课程评论
    public void addCourseComment(ActionCallbackListener<Void> callback, String id, boolean is_get, boolean is_nick, String content);

    // 收藏课程
    public void collectCourse(ActionCallbackListener<Void> callback, String id);

    // 举报课程
    public void reportCourse(ActionCallbackListener<Void> callback, String id);

    // 获取线下课程列表
    public void getOfflineCourseList(ActionCallbackListener<List<CourseItemBO>> callback, String typeId, int type);

    // 线下课程详情
    public void getOfflineCourseDetail(ActionCallbackListener<OfflineCourseDetailBO> callback, String id);

    // 预约课程
    public void watchClass(ActionCallbackListener<Void> callback, String classId);

    // 我的课程列表
    public void getMyCourseList(ActionCallbackListener<List<MyCourseItemBO>> callback, int type);

    // 课程搜索
    public void searchCourse(ActionCallbackListener<SearchItemBO> callback, String keywords, String areaId, int type);

    // 课程关键字搜索
    public void searchKeyword(ActionCallbackListener<List<SearchKeywordBO>> callback, String keywords);

    // 删除我的课程
    public void deleteMyCourse(ActionCallbackListener<Void> callback, String id);

    // 我的线上课程
    public void getMyPublishOnlineCourseList(ActionCallbackListener<List<CourseItemBO>> callback, int type);

    // 删除我的线下课程
    public void deleteOfflineCourse(ActionCallbackListener<Void> callback, String id);

    // 我的线下课程
    public void getMyPublishOfflineCourseList(ActionCallbackListener<List<CourseItemBO>> callback, int type);

    // 添加线下课程
    public void addOfflineCourse(ActionCallbackListener<Void> callback, File pic, String name, String kid, String lid, String nid, int man_num, int man_least_num, int times,
                                 String start, String end, String time, String address, String location, boolean is_f, String price, boolean is_open, int day, String remark);

    // 删除线上课程
    public void deleteOnlineCourse(ActionCallbackListener<Void> callback, String id);

    // 我收藏的课程
    public void getMyCourseCollectList(ActionCallbackListener<List<CourseItemBO>> callback, int type);

    // 定制
    public void getDiyInterestList(ActionCallbackListener<DiyInterestBO> callback);

    // 定制
    public void getDiyCourseData(ActionCallbackListener<List<CourseItemBO>> callback, int sex, int age, String high, String weight, String interestId, String params);

    // 定制
    public void getDiyRemarkData(ActionCallbackListener<DiySummarizeBO> callback, int sex, int age, String high, String weight, String interestId, String params);

    // 分类
    public void getClassify(ActionCallbackListener<List<ConditionBO>> callback, int typeId);

    // 类别
    public void getCategory(ActionCallbackListener<List<ConditionBO>> callback, int typeId);

    // 过滤器
    public void getFilter(ActionCallbackListener<List<ConditionBO>> callback, int typeId);

    // 热门教练
    public void getHotCoach(ActionCallbackListener<List<UserItemBO>> callback, int type, String catId, String sortId);

    // 教练入驻
    public void coachReg(ActionCallbackListener<RegistrationBO> callback,
                         String name, String id_code, String nickname, String phone, int age,
                         File id_front, String lvl, String special, String cond, int area,
                         String exp, String resume, String bank_no, String real_name, File id_back,
                         String bank_type, String social, File photo, String remark);

    // 教练入驻审核
    public void applyCoach(ActionCallbackListener<Void> callback, String name, String id_code, String nickname, String phone, int age, File id_front, String lvlId, String experience, String specialId, int categoryId, String bankNo, String idEndTime, String specialTrain, String memo, File id_back, String memo2, String social, File photo, String remark);

    // 热门场馆
    public void getHotVenues(ActionCallbackListener<List<VenuesItemBO>> callback, int type, String catId, String sortId);

    // 服务预约
    public void getTrainingList(ActionCallbackListener<List<TrainingBO>> callback);

    // 订单提交
    public void generateOrder(ActionCallbackListener<OrderItemBO> callback, int id, String tradeId, float total);

    // 我的订单
    public void getMyOrderList(ActionCallbackListener<List<CoachOrderBO>> callback, int type);

    // 关注
    public void followUser(ActionCallbackListener<Void> callback, String uid);

    // 场馆入驻
    public void venuesReg(ActionCallbackListener<RegistrationBO> callback,
                          String name, String manager, String phone, String address,
                          int classId, File avatar, String catId, String subCatId,
                          String longitude, String latitude, String startTime, String endTime,
                          String facility, File businessLic, String businessNo, String operator, String account, File idCard, String no,
                          List<File> setImage, String intro);

    // 场馆入驻审核
    public void applyVenues(ActionCallbackListener<Void> callback, String name, String manager, String phone, String address,
                            int classId, File avatar, String catId, String subCatId,
                            String longitude, String latitude, String startTime, String endTime,
                            String facility, File businessLic, String businessNo, String operator, String account, File idCard, String no,
                            List<File> setImage, String intro);

    // 我的粉丝
    public void getFansList(ActionCallbackListener<List<UserItemBO>> callback, int type);

    // 我的关注
    public void getFollowList(ActionCallbackListener<List<UserItemBO>> callback, int type);

    // 根据地区获取子地区
    public void getArea(ActionCallbackListener<List<AreaBO>> callback, String pid);

    // 我下单的学员
    public void getStudentList(ActionCallbackListener<List<UserItemBO>> callback, int type);

    // 我的管理的班级列表
    public void getMyPublishClassList(ActionCallbackListener<List<PublishClassItemBO>> callback, String classId);

    // 添加班级
    public void addClass(ActionCallbackListener<Void> callback, String name, String courseId, String start, String end, String weekday, String time, int max);

    // 改班级名
    public void changeClassName(ActionCallbackListener<Integer> callback, String classId, String className);

    // 删除班级
    public void deleteClass(ActionCallbackListener<Void> callback, String classId);

    // 更新用户信息
    public void updateUserInfo(ActionCallbackListener<Void> callback, Map<String, String> params, Map<String, File> files);

    // 获取用户信息
    public void getUserInfo(ActionCallbackListener<UserInfoBO> callback);

    // 获取用户详细信息
    public void getUserInfoDetail(ActionCallbackListener<UserInfoDetailBO> callback);

    // 意见反馈
    public void addFeedback(ActionCallbackListener<Void> callback, String content);

    // 预约设置获取
    public void getBookingSetting(ActionCallbackListener<BookingSettingBO> callback);

    // 添加预约设置
    public void addBooking(ActionCallbackListener<Void> callback, String date, String workDay, String weekend, String classify);

    // 修改预约设置
    public void modifyBooking(ActionCallbackListener<Void> callback, String venuesId, String workday, String weekend, String classify);

    // 预约列表
    public void getBookingList(ActionCallbackListener<List<BookingItemBO>> callback, int type);

    // 添加分享动态
    public void addShow(ActionCallbackListener<Void> callback, String title, String content, String pics, String video, double lat, double lng, int type);

    // 获取动态评论列表
    public void getShowCommentList(ActionCallbackListener<List<CommentBO>> callback, String showId);

    // 添加动态评论
    public void addShowComment(ActionCallbackListener<Void> callback, String showId, String content);

    // 删除消息
    public void deleteMessage(ActionCallbackListener<Void> callback, String messageId);

    // 获取自己发布的动态列表
    public void getMyShowList(ActionCallbackListener<List<ShowBO>> callback, int type);

    // 设置已读
    public void readMessage(ActionCallbackListener<Void> callback, String messageId);

    // 获取所有分享动态
    public void getHomePageShow(ActionCallbackListener<List<ShowBO>> callback, int type);

    // 获取banner
    public void getHomePageBanner(ActionCallbackListener<List<BannerBO>> callback);

    // 获取discovery
    public void getHomePageDiscovery(ActionCallbackListener<List<DiscoveryBO>> callback);

    // 喜欢的分享
    public void getShowLikeList(ActionCallbackListener<List<UserSimpleBO>> callback, String showId);

    // 获取动态列表
    public void getDynamicsList(ActionCallbackListener<List<DynamicsBO>> callback, int type);

    // 我收藏的分享
    public void getShowCollectList(ActionCallbackListener<List<ShowBO>> callback, int type);

    // 喜欢分享
    public void likeShow(ActionCallbackListener<Void> callback, String showId);

    // 取消喜欢分享
    public void cancelLikeShow(ActionCallbackListener<Void> callback, String showId);

    // 举报分享
    public void reportShow(ActionCallbackListener<Void> callback, String showId);

    // 收藏分享
    public void collectShow(ActionCallbackListener<Void> callback, String showId);

    // 取消收藏分享
    public void cancelCollectShow(ActionCallbackListener<Void> callback, String showId);

    // 删除动态
    public void removeShow(ActionCallbackListener<Void> callback, String showId);

    // 分享的转发列表
    public void getShowShareList(ActionCallbackListener<List<UserSimpleBO>> callback, String showId);

    // 获取环信用户信息
    public void getEMUserInfo(ActionCallbackListener<List<UserInfoBO>> callback, String username);

    // 分享动态
    public void shareShow(ActionCallbackListener<Void> callback, String showId);

    // 签到
    public void signIn(ActionCallbackListener<Void> callback);

    // 举报用户
    public void reportUser(ActionCallbackListener<Void> callback, String userId);

    // 训练视频
    public void getMyVideoList(ActionCallbackListener<List<VideoItemBO>> callback, int type);

    // 获取用户头像和昵称
    public void getUserData(ActionCallbackListener<UserDataBO> callback, String userId);

    // 认证
    public void verify(ActionCallbackListener<Void> callback, int type, String name, String idCard, String phone, String code, String remark, int sex);

    // 获取余额
    public void getUserBalance(ActionCallbackListener<Float> callback);

    // 提现清单
    public void getBillList(ActionCallbackListener<List<BillBO>> callback, int type);

    // 微信支付
    public void wechatPay(ActionCallbackListener<WechatPayBO> callback, String orderNo);

    // 余额支付
    public void balancePay(ActionCallbackListener<Void> callback, String order_no, String password);

}
