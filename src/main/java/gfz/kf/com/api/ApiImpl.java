/*
 * Implements the Api interface by turning each call into one HTTP POST to a fixed server path,
 * sent through a single HttpEngine. Every method follows the same steps. It fills a
 * string-to-string parameter map and builds a Gson TypeToken naming the exact ApiResponse shape
 * expected back. It then passes both, with the path, to postHandle, or to postFile with a map of
 * FileBO parts when files are uploaded. An IOException from the engine is caught and replaced by
 * an ApiResponse carrying the shared connection-failure message, and the class holds no state
 * between calls besides the engine reference.
 */
package gfz.kf.com.api;

import com.google.gson.reflect.TypeToken;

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
import gfz.kf.com.model.FileBO;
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
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiImpl implements Api {

    /**
     * Message put into the substitute ApiResponse whenever the engine throws IOException, so a
     * network failure reaches callers as an ordinary response object rather than an exception.
     * Every method in the class uses this one constant.
     */
    private static final String CONNECT_FAILED_MESSAGE = "连接超时";

    /**
     * Only instance field; it is assigned once in the constructor and never reassigned, so every
     * request made by one ApiImpl goes through the same engine.
     */
    private HttpEngine httpEngine;

    /**
     * Takes the engine from HttpEngine.getInstance() instead of accepting one as an argument, so a
     * different engine cannot be supplied without changing this constructor.
     */
    public ApiImpl() {
        this.httpEngine = HttpEngine.getInstance();
    }

    /**
     * Sends an empty parameter map, because the banner request takes no token, paging or filter;
     * the reply is decoded as a plain list, not a PageResponse.
     */
    @Override
    public ApiResponse<List<BannerBO>> getHomepageBanner() {
        Map<String, String> paramMap = new HashMap<>();
        // The anonymous TypeToken subclass keeps the full generic type ApiResponse<List<BannerBO>>
        // available at run time, which a class literal would lose to erasure, so the engine
        // receives the complete nested type to decode into.
        Type dataType = new TypeToken<ApiResponse<List<BannerBO>>>() {
        }.getType();
        ApiResponse<List<BannerBO>> response;
        try {
            // The cast is unchecked; it is correct only because dataType above names the same
            // type, so the TypeToken and the cast must always be changed together.
            response = (ApiResponse<List<BannerBO>>) httpEngine.postHandle(paramMap, dataType, "/homepage/ad");
        } catch (IOException e) {
            // A connection failure becomes a response built from CONNECT_FAILED_MESSAGE instead of
            // an exception, so callers inspect the returned response rather than catching;
            // exceptions other than IOException are not caught and still propagate.
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Same empty-parameter request as getHomepageBanner, but posted to the discovery path and
     * decoded as a list of DiscoveryBO.
     */
    @Override
    public ApiResponse<List<DiscoveryBO>> getHomepageDiscovery() {
        Map<String, String> paramMap = new HashMap<>();
        Type dataType = new TypeToken<ApiResponse<List<DiscoveryBO>>>() {
        }.getType();
        ApiResponse<List<DiscoveryBO>> response;
        try {
            response = (ApiResponse<List<DiscoveryBO>>) httpEngine.postHandle(paramMap, dataType, "/homepage/found");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged request: page and pageSize go as decimal text, so currentPage 2 and pageSize 10 become
     * "2" and "10", and the reply is decoded as a PageResponse of ShowBO rather than a bare list.
     */
    @Override
    public ApiResponse<PageResponse<ShowBO>> getHomepageShow(String accessToken, int currentPage, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        // The token is stored as given; HashMap accepts a null value, so a null accessToken
        // reaches the engine as a null map entry rather than being left out.
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<PageResponse<ShowBO>>>() {
        }.getType();
        ApiResponse<PageResponse<ShowBO>> response;
        try {
            response = (ApiResponse<PageResponse<ShowBO>>) httpEngine.postHandle(paramMap, dataType, "/homepage/show");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Builds the hot-course query from optional filters. type, category and screen are added only
     * when non-empty, so an empty string means no filter on that field; none of the three may be
     * null, because length() is called on each. priceTpye and address are always sent, even when
     * empty.
     */
    @Override
    public ApiResponse<PageResponse<CourseItemBO>> getHotCourse(int currentPage, int pageSize, String type, String category, String screen, String priceTpye, String address) {
        Map<String, String> paramMap = new HashMap<>();
        // Example: type "", category "3", screen "" sends only category among the three optional
        // keys, together with priceTpye, address, page and pageSize.
        if (type.length() > 0) {
            paramMap.put("type", String.valueOf(type));
        }
        if (category.length() > 0) {
            paramMap.put("category", String.valueOf(category));
        }
        if (screen.length() > 0) {
            // The screen argument travels under the key screening, the same key used by
            // getHotCoach, getHotVenues and getJoinActivityList.
            paramMap.put("screening", screen);
        }
        // The key priceTpye is spelled exactly as the parameter; it is sent unconditionally, so a
        // null value becomes a null map entry.
        paramMap.put("priceTpye", priceTpye);
        paramMap.put("address", address);
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<CourseItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<CourseItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<CourseItemBO>>) httpEngine.postHandle(paramMap, dataType, "/hot/course");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Coach list filtered by address and screening, each sent only when non-empty; both must be
     * non-null because length() is called on them. The token, page and pageSize are always sent.
     */
    @Override
    public ApiResponse<PageResponse<UserItemBO>> getHotCoach(String accessToken, int currentPage, int pageSize, String screening, String address) {
        Map<String, String> paramMap = new HashMap<>();
        if (address.length() > 0) {
            paramMap.put("address", String.valueOf(address));
        }
        if (screening.length() > 0) {
            paramMap.put("screening", screening);
        }
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        // String.valueOf on a String argument resolves to valueOf(Object), which turns a null
        // token into the four-letter text null instead of a null map value, unlike the token
        // handling in getHomepageShow.
        paramMap.put("accessToken", String.valueOf(accessToken));
        Type dataType = new TypeToken<ApiResponse<PageResponse<UserItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<UserItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<UserItemBO>>) httpEngine.postHandle(paramMap, dataType, "/hot/coach");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Same filter rule as getHotCoach, with address and screening sent only when non-empty and
     * required non-null, but the argument order differs: paging comes first and the token third,
     * so callers must not reorder arguments by analogy. Here a null token stays a null map value.
     */
    @Override
    public ApiResponse<PageResponse<VenuesItemBO>> getHotVenues(int currentPage, int pageSize, String accessToken, String screening, String address) {
        Map<String, String> paramMap = new HashMap<>();
        if (address.length() > 0) {
            paramMap.put("address", String.valueOf(address));
        }
        if (screening.length() > 0) {
            paramMap.put("screening", screening);
        }
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<PageResponse<VenuesItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<VenuesItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<VenuesItemBO>>) httpEngine.postHandle(paramMap, dataType, "/hot/venues");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Unfiltered paged list of hot activities; token, page and pageSize are always sent and the
     * reply is decoded as a PageResponse of ActivityItemBO.
     */
    @Override
    public ApiResponse<PageResponse<ActivityItemBO>> getHotActivity(String accessToken, int currentPage, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<PageResponse<ActivityItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<ActivityItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<ActivityItemBO>>) httpEngine.postHandle(paramMap, dataType, "/hot/activity");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged list posted to /hot/event while the result is decoded as CompetitionItemBO; the event
     * naming also appears in the eventId key used by getCompetitionDetail and
     * getCompetitionVideoList.
     */
    @Override
    public ApiResponse<PageResponse<CompetitionItemBO>> getHotCompetition(String accessToken, int currentPage, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<CompetitionItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<CompetitionItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<CompetitionItemBO>>) httpEngine.postHandle(paramMap, dataType, "/hot/event");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Fetches filter options for one list kind, named by the integer type sent as decimal text, so
     * 1 becomes "1". The ConditionBO list comes back unpaged.
     */
    @Override
    public ApiResponse<List<ConditionBO>> getFilter(int type) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", String.valueOf(type));
        Type dataType = new TypeToken<ApiResponse<List<ConditionBO>>>() {
        }.getType();
        ApiResponse<List<ConditionBO>> response;
        try {
            response = (ApiResponse<List<ConditionBO>>) httpEngine.postHandle(paramMap, dataType, "/hot/screening");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Same single-parameter request shape as getFilter, posted to the category path; getFilter,
     * getCategory and getClassify differ only in the path they hit.
     */
    @Override
    public ApiResponse<List<ConditionBO>> getCategory(int type) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", String.valueOf(type));
        Type dataType = new TypeToken<ApiResponse<List<ConditionBO>>>() {
        }.getType();
        ApiResponse<List<ConditionBO>> response;
        try {
            response = (ApiResponse<List<ConditionBO>>) httpEngine.postHandle(paramMap, dataType, "/hot/category");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Third of the option fetchers, sending the same single type parameter to the classification
     * path and decoding a ConditionBO list.
     */
    @Override
    public ApiResponse<List<ConditionBO>> getClassify(int type) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", String.valueOf(type));
        Type dataType = new TypeToken<ApiResponse<List<ConditionBO>>>() {
        }.getType();
        ApiResponse<List<ConditionBO>> response;
        try {
            response = (ApiResponse<List<ConditionBO>>) httpEngine.postHandle(paramMap, dataType, "/hot/classification");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Logs in through an external account. All six values are sent as given, with type the only
     * non-string argument converted to decimal text; the reply reuses RegistrationBO, the same
     * type returned by reg and login.
     */
    @Override
    public ApiResponse<RegistrationBO> thirdPartyLogin(int type, String userName, String headUrl, String openId, String token, String platformType) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", String.valueOf(type));
        paramMap.put("userName", userName);
        paramMap.put("headUrl", headUrl);
        paramMap.put("openId", openId);
        paramMap.put("token", token);
        // This key is capitalised as PlatformType, unlike the lower-case keys around it; changing
        // its case changes the field name the request carries.
        paramMap.put("PlatformType", platformType);
        Type dataType = new TypeToken<ApiResponse<RegistrationBO>>() {
        }.getType();
        ApiResponse<RegistrationBO> response;
        try {
            response = (ApiResponse<RegistrationBO>) httpEngine.postHandle(paramMap, dataType, "/user/third_partyLogin");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Requests the city list for one country; String.valueOf turns a null countryId into the text
     * null, and any other value is sent unchanged.
     */
    @Override
    public ApiResponse<List<AreaBO>> getArea(String countryId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("countryId", String.valueOf(countryId));
        Type dataType = new TypeToken<ApiResponse<List<AreaBO>>>() {
        }.getType();
        ApiResponse<List<AreaBO>> response;
        try {
            response = (ApiResponse<List<AreaBO>>) httpEngine.postHandle(paramMap, dataType, "/address/citys");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Chooses which identity fields accompany the code request by type: 0 or 1 sends only
     * phoneNum, 2 only accessToken, 3 both. Any other type sends neither, so type 5 produces a
     * request holding just the type key.
     */
    @Override
    public ApiResponse<VerifyCodeBO> getVerifyCode(String phoneNum, int type, String accessToken) {
        Map<String, String> paramMap = new HashMap<>();
        // For types 0 and 1 the accessToken argument is never read, so callers may pass null for
        // it.
        if (type == 0 || type == 1) {
            paramMap.put("phoneNum", phoneNum);
        } else if (type == 2) {
            // Type 2 never reads phoneNum, so it may be null for this case.
            paramMap.put("accessToken", accessToken);
        } else if (type == 3) {
            paramMap.put("phoneNum", phoneNum);
            paramMap.put("accessToken", accessToken);
        }
        // type is added after the branch for every value, including those that matched no branch.
        paramMap.put("type", String.valueOf(type));
        Type dataType = new TypeToken<ApiResponse<VerifyCodeBO>>() {
        }.getType();
        ApiResponse<VerifyCodeBO> response;
        try {
            response = (ApiResponse<VerifyCodeBO>) httpEngine.postHandle(paramMap, dataType, "/user/sendCode");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Plain phone registration sending type, phone, verification code and password; the password
     * goes under the mixed-case key passWord, the same key used by login, resetPassword and the
     * registration uploads.
     */
    @Override
    public ApiResponse<RegistrationBO> reg(String phoneNum, String codeNum, String password, int type) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", String.valueOf(type));
        paramMap.put("phoneNum", phoneNum);
        paramMap.put("codeNum", codeNum);
        paramMap.put("passWord", password);
        Type dataType = new TypeToken<ApiResponse<RegistrationBO>>() {
        }.getType();
        ApiResponse<RegistrationBO> response;
        try {
            response = (ApiResponse<RegistrationBO>) httpEngine.postHandle(paramMap, dataType, "/register/register");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Registers a coach with text fields plus three uploaded images under headUrl, videoImg and
     * certificateUrl. Unlike applyCoach, every text field is sent whether empty or not, and the
     * request goes through postFile to the same /register/register path used by both reg overloads
     * and venuesReg.
     */
    @Override
    public ApiResponse<RegistrationBO> coachReg(String phoneNum, String codeNum, String password, int type, File headUrl, String name, String nickname, String birthday, int sex, String First, String sign, String videoId,
                                                String videoVu, File videoImg, String certificateId, String certificateNum, File certificateUrl, String address) {
        Map<String, String> paramMap = new HashMap<>();
        Map<String, FileBO> fileBOMap = new HashMap<>();
        paramMap.put("phoneNum", phoneNum);
        paramMap.put("codeNum", codeNum);
        paramMap.put("passWord", password);
        paramMap.put("name", name);
        paramMap.put("nickname", nickname);
        paramMap.put("birthday", birthday);
        paramMap.put("First", First);
        paramMap.put("sign", sign);
        paramMap.put("videoId", videoId);
        paramMap.put("videoVu", videoVu);
        paramMap.put("certificateId", certificateId);
        paramMap.put("certificateNum", certificateNum);
        paramMap.put("address", address);
        paramMap.put("type", String.valueOf(type));
        // sex is an int and is sent as decimal text, so 1 becomes "1"; type is converted the same
        // way just above.
        paramMap.put("sex", String.valueOf(sex));
        // Each File gets its own FileBO with type 2, the value this class gives every image part,
        // while video parts elsewhere use 1. The map key is the form field name, so the three keys
        // must stay distinct or a later put would replace an earlier upload.
        FileBO fileBO = new FileBO();
        fileBO.setType(2);
        // The File is stored without a null check, so a null headUrl still creates a part entry
        // holding null.
        fileBO.setContentFile(headUrl);
        fileBOMap.put("headUrl", fileBO);

        FileBO fileBO1 = new FileBO();
        fileBO1.setType(2);
        fileBO1.setContentFile(videoImg);
        fileBOMap.put("videoImg", fileBO1);
        FileBO fileBO2 = new FileBO();
        fileBO2.setType(2);
        fileBO2.setContentFile(certificateUrl);
        fileBOMap.put("certificateUrl", fileBO2);
        Type dataType = new TypeToken<ApiResponse<RegistrationBO>>() {
        }.getType();
        ApiResponse<RegistrationBO> response;
        try {
            response = (ApiResponse<RegistrationBO>) httpEngine.postFile(paramMap, dataType, "/register/register", fileBOMap);
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Registers a venue with text fields, three image parts (head image, licence and operator
     * document) and the venue's images as imgs[0], imgs[1], ... All text fields are always sent,
     * whether empty or not.
     */
    @Override
    public ApiResponse<RegistrationBO> venuesReg(String phoneNum, String codeNum, String password, int type, File headUrl, String countries, String countriesName, String city, String cityName, String name,
                                                 String birthday, String registration_number, File licenseUrl, String address, String Zipcode, String operatorsName, File operatorsZjUrl, String operatorsPhone, List<File> imgs, String sign) {
        // Because the text fields are put unconditionally, null arguments become null map values
        // rather than being left out; applyVenues, by contrast, drops empty credential fields.
        Map<String, String> paramMap = new HashMap<>();
        Map<String, FileBO> fileBOMap = new HashMap<>();
        paramMap.put("phoneNum", phoneNum);
        paramMap.put("codeNum", codeNum);
        paramMap.put("passWord", password);
        paramMap.put("name", name);
        paramMap.put("countries", countries);
        paramMap.put("countriesName", countriesName);
        paramMap.put("city", city);
        paramMap.put("cityName", cityName);
        paramMap.put("birthday", birthday);
        paramMap.put("registration_number", registration_number);
        paramMap.put("address", address);
        paramMap.put("Zipcode", Zipcode);
        paramMap.put("operatorsName", operatorsName);
        paramMap.put("operatorsPhone", operatorsPhone);
        paramMap.put("sign", sign);
        paramMap.put("type", String.valueOf(type));
        // The three fixed image parts use the keys headUrl, licenseUrl and operatorsZjUrl, which
        // cannot collide with the indexed imgs[i] keys built below.
        FileBO fileBO = new FileBO();
        fileBO.setType(2);
        fileBO.setContentFile(headUrl);
        fileBOMap.put("headUrl", fileBO);
        FileBO fileBO1 = new FileBO();
        fileBO1.setType(2);
        fileBO1.setContentFile(licenseUrl);
        fileBOMap.put("licenseUrl", fileBO1);
        FileBO fileBO2 = new FileBO();
        fileBO2.setType(2);
        fileBO2.setContentFile(operatorsZjUrl);
        fileBOMap.put("operatorsZjUrl", fileBO2);
        // Indexed keys keep venue images apart in the part map: three files become imgs[0],
        // imgs[1] and imgs[2], an empty list adds none, and a null list fails with
        // NullPointerException at size().
        for (int i = 0; i < imgs.size(); i++) {
            FileBO img = new FileBO();
            img.setType(2);
            img.setContentFile(imgs.get(i));
            fileBOMap.put("imgs[" + i + "]", img);
        }
        Type dataType = new TypeToken<ApiResponse<RegistrationBO>>() {
        }.getType();
        ApiResponse<RegistrationBO> response;
        try {
            response = (ApiResponse<RegistrationBO>) httpEngine.postFile(paramMap, dataType, "/register/register", fileBOMap);
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Registration overload that also sends country, city and email; it uses postHandle, so no
     * files travel with it.
     */
    @Override
    public ApiResponse<RegistrationBO> reg(String phoneNum, String codeNum, String password, int type, String countryId, String city, String email) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", String.valueOf(type));
        paramMap.put("phoneNum", phoneNum);
        paramMap.put("codeNum", codeNum);
        paramMap.put("passWord", password);
        // The country id goes under the capitalised key Countries, unlike the lower-case countries
        // key in venuesReg and applyVenues, and String.valueOf turns a null id into the text null.
        paramMap.put("Countries", String.valueOf(countryId));
        paramMap.put("city", city);
        paramMap.put("email", email);
        Type dataType = new TypeToken<ApiResponse<RegistrationBO>>() {
        }.getType();
        ApiResponse<RegistrationBO> response;
        try {
            response = (ApiResponse<RegistrationBO>) httpEngine.postHandle(paramMap, dataType, "/register/register");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Password login posted to /login/token; the reply reuses RegistrationBO, so login and
     * registration callers read the same result type.
     */
    @Override
    public ApiResponse<RegistrationBO> login(String phoneNum, String password, int type) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", String.valueOf(type));
        paramMap.put("phoneNum", phoneNum);
        paramMap.put("passWord", password);
        Type dataType = new TypeToken<ApiResponse<RegistrationBO>>() {
        }.getType();
        ApiResponse<RegistrationBO> response;
        try {
            response = (ApiResponse<RegistrationBO>) httpEngine.postHandle(paramMap, dataType, "/login/token");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Sends only the token; the Void data type means nothing beyond the ApiResponse envelope is
     * decoded, so only its own fields carry information back.
     */
    @Override
    public ApiResponse<Void> signIn(String accessToken) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/me/SignIn");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Resets a forgotten password with phone, verification code and new password; no accessToken
     * is sent, so the call does not depend on a stored login.
     */
    @Override
    public ApiResponse<Void> resetPassword(String phoneNum, String password, String codeNum) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("codeNum", codeNum);
        paramMap.put("phoneNum", phoneNum);
        paramMap.put("passWord", password);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/user/retrievePassWord");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Replaces the account's phone number; unlike resetPassword it also sends the current token,
     * together with phoneNum and codeNum.
     */
    @Override
    public ApiResponse<Void> changePhone(String phoneNum, String accessToken, String codeNum) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("codeNum", codeNum);
        paramMap.put("phoneNum", phoneNum);
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/me/replacePhone");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Fetches the summary profile of the token's owner; getUserInfoDetail posts the same single
     * parameter to a different path and decodes UserInfoDetailBO instead.
     */
    @Override
    public ApiResponse<UserInfoBO> getUserInfo(String accessToken) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<UserInfoBO>>() {
        }.getType();
        ApiResponse<UserInfoBO> response;
        try {
            response = (ApiResponse<UserInfoBO>) httpEngine.postHandle(paramMap, dataType, "/user/userInfo");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Detail counterpart of getUserInfo; only the path and the decoded type differ.
     */
    @Override
    public ApiResponse<UserInfoDetailBO> getUserInfoDetail(String accessToken) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<UserInfoDetailBO>>() {
        }.getType();
        ApiResponse<UserInfoDetailBO> response;
        try {
            response = (ApiResponse<UserInfoDetailBO>) httpEngine.postHandle(paramMap, dataType, "/user/detuserInfo");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Uploads a partial profile update: every entry of fileMap becomes a file part under its own
     * key, and every entry of dataMap becomes a text field. Both maps must be non-null, since the
     * loop and putAll read them directly; empty maps simply add nothing.
     */
    @Override
    public ApiResponse<Void> updateUserInfo(String accessToken, Map<String, String> dataMap, Map<String, File> fileMap) {
        Map<String, String> paramMap = new HashMap<>();
        Map<String, FileBO> fileBOMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        // Every file is wrapped with type 2 whatever its key, the same value the fixed image parts
        // in this class use.
        for (String key : fileMap.keySet()) {
            FileBO fileBO = new FileBO();
            fileBO.setType(2);
            fileBO.setContentFile(fileMap.get(key));
            fileBOMap.put(key, fileBO);
        }
        // putAll runs after the token is stored, so a dataMap entry keyed accessToken would
        // replace the caller's token argument.
        paramMap.putAll(dataMap);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postFile(paramMap, dataType, "/user/updateUserInfo", fileBOMap);
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Applies for coach status. phoneNum, accessToken, codeNum and password are each sent only
     * when non-empty, so a caller can leave out whichever it lacks by passing an empty string;
     * none of the four may be null. The remaining text fields are always sent, and the same three
     * image parts as coachReg are attached.
     */
    @Override
    public ApiResponse<Void> applyCoach(String accessToken, String phoneNum, String codeNum, String password, int type, File headUrl, String name, String nickname, String birthday, int sex,
                                        String First, String sign, String videoId, String videoVu, File videoImg, String certificateId, String certificateNum, File certificateUrl, String address) {
        Map<String, String> paramMap = new HashMap<>();
        Map<String, FileBO> fileBOMap = new HashMap<>();
        if (phoneNum.length() > 0) {
            paramMap.put("phoneNum", phoneNum);
        }
        if (accessToken.length() > 0) {
            paramMap.put("accessToken", accessToken);
        }
        if (codeNum.length() > 0) {
            paramMap.put("codeNum", codeNum);
        }
        if (password.length() > 0) {
            paramMap.put("passWord", password);
        }
        paramMap.put("name", name);
        paramMap.put("nickname", nickname);
        paramMap.put("birthday", birthday);
        paramMap.put("First", First);
        paramMap.put("sign", sign);
        paramMap.put("videoId", videoId);
        paramMap.put("videoVu", videoVu);
        paramMap.put("certificateId", certificateId);
        paramMap.put("certificateNum", certificateNum);
        // certificateName is not a parameter; every application carries the constant "1" under
        // that key.
        paramMap.put("certificateName", "1");
        paramMap.put("address", address);
        paramMap.put("type", String.valueOf(type));
        paramMap.put("sex", String.valueOf(sex));
        FileBO fileBO = new FileBO();
        fileBO.setType(2);
        fileBO.setContentFile(headUrl);
        fileBOMap.put("headUrl", fileBO);
        FileBO fileBO1 = new FileBO();
        fileBO1.setType(2);
        fileBO1.setContentFile(videoImg);
        fileBOMap.put("videoImg", fileBO1);
        FileBO fileBO2 = new FileBO();
        fileBO2.setType(2);
        fileBO2.setContentFile(certificateUrl);
        fileBOMap.put("certificateUrl", fileBO2);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            // Posts to /register/applyto, the path applyVenues also uses; the two calls differ in
            // the fields and parts they send.
            response = (ApiResponse<Void>) httpEngine.postFile(paramMap, dataType, "/register/applyto", fileBOMap);
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Venue counterpart of applyCoach: the same four optional credentials, sent only when
     * non-empty and required non-null, then the venue text fields, three fixed image parts and the
     * indexed imgs[i] parts. Its field names match venuesReg, so a new venue field needs adding in
     * both places to reach both paths under the same key.
     */
    @Override
    public ApiResponse<Void> applyVenues(String accessToken, String phoneNum, String codeNum, String password, int type, File headUrl, String countries, String countriesName, String city, String cityName,
                                         String name, String birthday, String registration_number, File licenseUrl, String address, String Zipcode, String operatorsName, File operatorsZjUrl,
                                         String operatorsPhone, List<File> imgs, String sign) {
        Map<String, String> paramMap = new HashMap<>();
        Map<String, FileBO> fileBOMap = new HashMap<>();
        if (phoneNum.length() > 0) {
            paramMap.put("phoneNum", phoneNum);
        }
        if (accessToken.length() > 0) {
            paramMap.put("accessToken", accessToken);
        }
        if (codeNum.length() > 0) {
            paramMap.put("codeNum", codeNum);
        }
        if (password.length() > 0) {
            paramMap.put("passWord", password);
        }
        paramMap.put("name", name);
        paramMap.put("countries", countries);
        paramMap.put("countriesName", countriesName);
        paramMap.put("cityName", cityName);
        paramMap.put("city", city);
        paramMap.put("registration_number", registration_number);
        paramMap.put("address", address);
        paramMap.put("operatorsName", operatorsName);
        paramMap.put("operatorsPhone", operatorsPhone);
        paramMap.put("Zipcode", Zipcode);
        paramMap.put("birthday", birthday);
        paramMap.put("sign", sign);
        paramMap.put("address", address);
        paramMap.put("type", String.valueOf(type));
        FileBO fileBO = new FileBO();
        fileBO.setType(2);
        fileBO.setContentFile(headUrl);
        fileBOMap.put("headUrl", fileBO);
        FileBO fileBO1 = new FileBO();
        fileBO1.setType(2);
        fileBO1.setContentFile(licenseUrl);
        fileBOMap.put("licenseUrl", fileBO1);
        FileBO fileBO2 = new FileBO();
        fileBO2.setType(2);
        fileBO2.setContentFile(operatorsZjUrl);
        fileBOMap.put("operatorsZjUrl", fileBO2);
        // As in venuesReg, a list of two files produces imgs[0] and imgs[1], an empty list
        // produces none, and the list itself must not be null.
        for (int i = 0; i < imgs.size(); i++) {
            FileBO img = new FileBO();
            img.setType(2);
            img.setContentFile(imgs.get(i));
            fileBOMap.put("imgs[" + i + "]", img);
        }
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postFile(paramMap, dataType, "/register/applyto", fileBOMap);
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Fetches configuration with no parameters; the reply is decoded into a single OptionBO rather
     * than a list.
     */
    @Override
    public ApiResponse<OptionBO> getOption() {
        Map<String, String> paramMap = new HashMap<>();
        Type dataType = new TypeToken<ApiResponse<OptionBO>>() {
        }.getType();
        ApiResponse<OptionBO> response;
        try {
            response = (ApiResponse<OptionBO>) httpEngine.postHandle(paramMap, dataType, "/config/index");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Detail fetch by courseId with the viewer's token; getOfflineCourseDetail sends the same two
     * keys to /details/detOfflineCourse and decodes OfflineCourseDetailBO.
     */
    @Override
    public ApiResponse<OnlineCourseDetailBO> getOnlineCourseDetail(String accessToken, String courseId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("courseId", courseId);
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<OnlineCourseDetailBO>>() {
        }.getType();
        ApiResponse<OnlineCourseDetailBO> response;
        try {
            response = (ApiResponse<OnlineCourseDetailBO>) httpEngine.postHandle(paramMap, dataType, "/details/detCourse");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Offline counterpart of getOnlineCourseDetail; only the path and the decoded type differ.
     */
    @Override
    public ApiResponse<OfflineCourseDetailBO> getOfflineCourseDetail(String accessToken, String courseId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("courseId", courseId);
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<OfflineCourseDetailBO>>() {
        }.getType();
        ApiResponse<OfflineCourseDetailBO> response;
        try {
            response = (ApiResponse<OfflineCourseDetailBO>) httpEngine.postHandle(paramMap, dataType, "/details/detOfflineCourse");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Fetches one activity by activityId together with the token, decoded as a single
     * ActivityDetailMainBO.
     */
    @Override
    public ApiResponse<ActivityDetailMainBO> getActivityDetail(String accessToken, String activityId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("activityId", activityId);
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<ActivityDetailMainBO>>() {
        }.getType();
        ApiResponse<ActivityDetailMainBO> response;
        try {
            response = (ApiResponse<ActivityDetailMainBO>) httpEngine.postHandle(paramMap, dataType, "/details/activityDetails");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Sends courseId and token to /course/remOfCourse; deletePublishOnlineCourse and
     * deletePublishOfflineCourse send the same two keys to different /show paths.
     */
    @Override
    public ApiResponse<Void> deleteMyCourse(String accessToken, String courseId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("courseId", courseId);
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/course/remOfCourse");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Reports a course by courseId; the path begins with a capitalised /Course segment, unlike the
     * lower-case /course in deleteMyCourse.
     */
    @Override
    public ApiResponse<Void> reportCourse(String accessToken, String courseId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("courseId", courseId);
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/Course/CourseReport");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Adds a course to the caller's collection; the collected courses are read back page by page
     * with getCourseCollectList.
     */
    @Override
    public ApiResponse<Void> collectCourse(String accessToken, String courseId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("courseId", courseId);
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/Course/CourseCollection");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Lists online courses belonging to the user named by userId, while accessToken identifies the
     * viewer; both are sent with page and pageSize.
     */
    @Override
    public ApiResponse<PageResponse<CourseItemBO>> getOnlineCourseList(String accessToken, String userId, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<CourseItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<CourseItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<CourseItemBO>>) httpEngine.postHandle(paramMap, dataType, "/details/userOnline");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Same four parameters as getOnlineCourseList, posted to the offline path.
     */
    @Override
    public ApiResponse<PageResponse<CourseItemBO>> getOfflineCourseList(String accessToken, String userId, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<CourseItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<CourseItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<CourseItemBO>>) httpEngine.postHandle(paramMap, dataType, "/details/userOffline");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Same four parameters again, posted to the user-activity path and decoded as ActivityItemBO
     * pages.
     */
    @Override
    public ApiResponse<PageResponse<ActivityItemBO>> getActivityList(String accessToken, String userId, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<ActivityItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<ActivityItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<ActivityItemBO>>) httpEngine.postHandle(paramMap, dataType, "/details/userActivity");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Posts a course comment with two separate praise flags; String.valueOf renders each boolean
     * as the word true or false, not 1 or 0.
     */
    @Override
    public ApiResponse<Void> addCourseComment(String accessToken, String courseId, boolean coursepraise, boolean coachpraise, String content) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("courseId", courseId);
        paramMap.put("content", content);
        paramMap.put("coursepraise", String.valueOf(coursepraise));
        paramMap.put("coachpraise", String.valueOf(coachpraise));
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/comments/courseComments");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged course comments read from a /show path, although comments are written through
     * /comments/courseComments; both calls are keyed by courseId.
     */
    @Override
    public ApiResponse<PageResponse<CommentBO>> getCourseCommentList(String accessToken, String courseId, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("courseId", courseId);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<CommentBO>>>() {
        }.getType();
        ApiResponse<PageResponse<CommentBO>> response;
        try {
            response = (ApiResponse<PageResponse<CommentBO>>) httpEngine.postHandle(paramMap, dataType, "/show/courseCommentsList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Creates or edits an online course with one cover image. Numeric course fields are sent as
     * decimal text and the flags as true or false.
     */
    @Override
    public ApiResponse<Void> addOnlineCourse(String accessToken, File img, int courseType, int courseLevel, int courseSerial, String courseName, String content, String label, String target, String adapt, boolean isCharge, float price, boolean isProved, String timeProved, String courseId) {
        Map<String, String> paramMap = new HashMap<>();
        Map<String, FileBO> fileBOMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("courseType", String.valueOf(courseType));
        paramMap.put("courseLevel", String.valueOf(courseLevel));
        paramMap.put("courseSerial", String.valueOf(courseSerial));
        paramMap.put("courseName", courseName);
        paramMap.put("content", content);
        paramMap.put("label", label);
        paramMap.put("target", target);
        paramMap.put("adapt", adapt);
        paramMap.put("isCharge", String.valueOf(isCharge));
        paramMap.put("isProved", String.valueOf(isProved));
        // timeProved is sent only when isProved is true, so with isProved false the timeProved
        // argument is never read and may be null.
        if (isProved) {
            paramMap.put("timeProved", timeProved);
        }
        if (!isCharge) {
            paramMap.put("price", String.valueOf(price));
        }
        // courseId is optional: an empty string leaves the key out entirely, while a null one
        // throws NullPointerException at length().
        if (courseId.length() > 0) {
            paramMap.put("courseId", courseId);
        }
        FileBO fileBO1 = new FileBO();
        fileBO1.setType(2);
        fileBO1.setContentFile(img);
        // The cover goes under key img with type 2, the only file part this request carries.
        fileBOMap.put("img", fileBO1);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postFile(paramMap, dataType, "/videoCourse/addCourse", fileBOMap);
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Offline counterpart of addOnlineCourse: price, isExperience and maxNumber are always sent,
     * with price 49.5f becoming "49.5" and 0f becoming "0.0", alongside the schedule strings
     * teaching_day, teaching_week and teaching_time. Only courseId is optional, sent when
     * non-empty, and it must not be null.
     */
    @Override
    public ApiResponse<Void> addOfflineCourse(String accessToken, File img, String address, String teaching_day, String teaching_week, String teaching_time, int courseType, int courseLevel, int courseSerial, String courseName, String content, String label, String target, String adapt, boolean isCharge, float price, boolean isExperience, int maxNumber, String courseId) {
        Map<String, String> paramMap = new HashMap<>();
        Map<String, FileBO> fileBOMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("courseType", String.valueOf(courseType));
        paramMap.put("courseLevel", String.valueOf(courseLevel));
        paramMap.put("courseSerial", String.valueOf(courseSerial));
        paramMap.put("isCharge", String.valueOf(isCharge));
        paramMap.put("price", String.valueOf(price));
        paramMap.put("isExperience", String.valueOf(isExperience));
        paramMap.put("maxNumber", String.valueOf(maxNumber));
        paramMap.put("address", address);
        paramMap.put("teaching_day", teaching_day);
        paramMap.put("teaching_week", teaching_week);
        paramMap.put("teaching_time", teaching_time);
        paramMap.put("courseName", courseName);
        paramMap.put("content", content);
        paramMap.put("label", label);
        paramMap.put("target", target);
        paramMap.put("adapt", adapt);
        if (courseId.length() > 0) {
            paramMap.put("courseId", courseId);
        }
        FileBO fileBO1 = new FileBO();
        fileBO1.setType(2);
        fileBO1.setContentFile(img);
        fileBOMap.put("img", fileBO1);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postFile(paramMap, dataType, "/outlineCourse/addOutlineCourse", fileBOMap);
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Publishes an activity with a cover image through /me/addActivity. price and peopleNum are
     * always sent; activityId is sent only when non-empty, so a blank id omits the key and a null
     * one throws at length().
     */
    @Override
    public ApiResponse<Void> addActivity(String accessToken, File img, String address, String activity_day, String activity_time, int peopleNum, String activityName, String content, String label, String target, String adapt, boolean isCharge, float price, String activityId) {
        Map<String, String> paramMap = new HashMap<>();
        Map<String, FileBO> fileBOMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("isCharge", String.valueOf(isCharge));
        paramMap.put("price", String.valueOf(price));
        paramMap.put("peopleNum", String.valueOf(peopleNum));
        paramMap.put("address", address);
        paramMap.put("activity_day", activity_day);
        paramMap.put("activity_time", activity_time);
        paramMap.put("activityName", activityName);
        paramMap.put("content", content);
        paramMap.put("label", label);
        paramMap.put("target", target);
        paramMap.put("adapt", adapt);
        if (activityId.length() > 0) {
            paramMap.put("activityId", activityId);
        }
        FileBO fileBO = new FileBO();
        fileBO.setType(2);
        fileBO.setContentFile(img);
        fileBOMap.put("img", fileBO);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postFile(paramMap, dataType, "/me/addActivity", fileBOMap);
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Parameterless fetch of label choices decoded as SimpleLabelBO; getCourseTarget,
     * getCourseAdapt and getCourseType share this exact shape and differ only in path.
     */
    @Override
    public ApiResponse<List<SimpleLabelBO>> getCourseLabel() {
        Map<String, String> paramMap = new HashMap<>();
        Type dataType = new TypeToken<ApiResponse<List<SimpleLabelBO>>>() {
        }.getType();
        ApiResponse<List<SimpleLabelBO>> response;
        try {
            response = (ApiResponse<List<SimpleLabelBO>>) httpEngine.postHandle(paramMap, dataType, "/videoCourse/label");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Same shape as getCourseLabel, posted to /videoCourse/target.
     */
    @Override
    public ApiResponse<List<SimpleLabelBO>> getCourseTarget() {
        Map<String, String> paramMap = new HashMap<>();
        Type dataType = new TypeToken<ApiResponse<List<SimpleLabelBO>>>() {
        }.getType();
        ApiResponse<List<SimpleLabelBO>> response;
        try {
            response = (ApiResponse<List<SimpleLabelBO>>) httpEngine.postHandle(paramMap, dataType, "/videoCourse/target");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Same shape as getCourseLabel, posted to /videoCourse/adapt.
     */
    @Override
    public ApiResponse<List<SimpleLabelBO>> getCourseAdapt() {
        Map<String, String> paramMap = new HashMap<>();
        Type dataType = new TypeToken<ApiResponse<List<SimpleLabelBO>>>() {
        }.getType();
        ApiResponse<List<SimpleLabelBO>> response;
        try {
            response = (ApiResponse<List<SimpleLabelBO>>) httpEngine.postHandle(paramMap, dataType, "/videoCourse/adapt");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Same shape as getCourseLabel, posted to /videoCourse/courseType.
     */
    @Override
    public ApiResponse<List<SimpleLabelBO>> getCourseType() {
        Map<String, String> paramMap = new HashMap<>();
        Type dataType = new TypeToken<ApiResponse<List<SimpleLabelBO>>>() {
        }.getType();
        ApiResponse<List<SimpleLabelBO>> response;
        try {
            response = (ApiResponse<List<SimpleLabelBO>>) httpEngine.postHandle(paramMap, dataType, "/videoCourse/courseType");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged list of the caller's own online courses, identified only by the token; the offline
     * counterpart posts to /me/myPublishedCourse rather than a /videoCourse path.
     */
    @Override
    public ApiResponse<PageResponse<CourseItemBO>> getMyPublishOnlineCourseList(String accessToken, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<CourseItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<CourseItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<CourseItemBO>>) httpEngine.postHandle(paramMap, dataType, "/videoCourse/MyVideoList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Offline counterpart of getMyPublishOnlineCourseList, decoded as the same CourseItemBO pages.
     */
    @Override
    public ApiResponse<PageResponse<CourseItemBO>> getMyPublishOfflineCourseList(String accessToken, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<CourseItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<CourseItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<CourseItemBO>>) httpEngine.postHandle(paramMap, dataType, "/me/myPublishedCourse");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged list of activities tied to the token, posted to /me/myActivity and decoded as
     * ActivityItemBO pages.
     */
    @Override
    public ApiResponse<PageResponse<ActivityItemBO>> getMyPublishActivityList(String accessToken, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<ActivityItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<ActivityItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<ActivityItemBO>>) httpEngine.postHandle(paramMap, dataType, "/me/myActivity");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Unpaged list of the classes under one course, decoded as a plain list of PublishClassItemBO.
     */
    @Override
    public ApiResponse<List<PublishClassItemBO>> getMyPublishClassList(String accessToken, String courseId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("courseId", courseId);
        Type dataType = new TypeToken<ApiResponse<List<PublishClassItemBO>>>() {
        }.getType();
        ApiResponse<List<PublishClassItemBO>> response;
        try {
            response = (ApiResponse<List<PublishClassItemBO>>) httpEngine.postHandle(paramMap, dataType, "/videoCourse/MyClassList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Renames one class by classId; the reply data is an Integer that this method returns as
     * decoded, without interpreting it.
     */
    @Override
    public ApiResponse<Integer> changeMyPublishClassName(String accessToken, String classId, String className) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("className", className);
        paramMap.put("classId", classId);
        Type dataType = new TypeToken<ApiResponse<Integer>>() {
        }.getType();
        ApiResponse<Integer> response;
        try {
            response = (ApiResponse<Integer>) httpEngine.postHandle(paramMap, dataType, "/videoCourse/ModifyClass");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged list of collected shows; shows are added to and removed from it through collectShow
     * and cancelCollectShow.
     */
    @Override
    public ApiResponse<PageResponse<ShowBO>> getShowCollectList(String accessToken, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<ShowBO>>>() {
        }.getType();
        ApiResponse<PageResponse<ShowBO>> response;
        try {
            response = (ApiResponse<PageResponse<ShowBO>>) httpEngine.postHandle(paramMap, dataType, "/me/myCollection");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged list of collected courses, the list that collectCourse adds to; the path uses the
     * capitalised /Course segment.
     */
    @Override
    public ApiResponse<PageResponse<CourseItemBO>> getCourseCollectList(String accessToken, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<CourseItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<CourseItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<CourseItemBO>>) httpEngine.postHandle(paramMap, dataType, "/Course/CourseCollectionList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged list posted to /me/ClassList and decoded as VideoItemBO pages.
     */
    @Override
    public ApiResponse<PageResponse<VideoItemBO>> getMyVideoList(String accessToken, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<VideoItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<VideoItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<VideoItemBO>>) httpEngine.postHandle(paramMap, dataType, "/me/ClassList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Deletes a published online course by courseId through /show/delCourse.
     */
    @Override
    public ApiResponse<Void> deletePublishOnlineCourse(String accessToken, String courseId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("courseId", courseId);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/show/delCourse");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Offline counterpart of deletePublishOnlineCourse, posting the same two keys to
     * /show/delOfflineCourse.
     */
    @Override
    public ApiResponse<Void> deletePublishOfflineCourse(String accessToken, String courseId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("courseId", courseId);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/show/delOfflineCourse");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Deletes a published activity; the key here is activityId rather than courseId.
     */
    @Override
    public ApiResponse<Void> deletePublishActivity(String accessToken, String activityId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("activityId", activityId);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/show/delActivity");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Adds a class to a course with a cover image; time is sent as decimal text, and the video is
     * referenced by the videoId and videoVu strings rather than uploaded, so only the image
     * travels as a file part.
     */
    @Override
    public ApiResponse<Void> addClass(String accessToken, File img, String videoId, String videoVu, String className, String content, String courseId, int time) {
        Map<String, String> paramMap = new HashMap<>();
        Map<String, FileBO> fileBOMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("content", content);
        paramMap.put("videoId", videoId);
        paramMap.put("videoVu", videoVu);
        paramMap.put("className", className);
        paramMap.put("courseId", courseId);
        paramMap.put("time", String.valueOf(time));
        FileBO fileBO = new FileBO();
        fileBO.setContentFile(img);
        fileBO.setType(2);
        fileBOMap.put("img", fileBO);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postFile(paramMap, dataType, "/videoCourse/addClass", fileBOMap);
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Removes one class by classId, the same key used by changeMyPublishClassName and watchClass.
     */
    @Override
    public ApiResponse<Void> deleteClass(String accessToken, String classId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("classId", classId);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/videoCourse/remClass");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Posts only the token and classId to /me/myWatch; nothing beyond the envelope is decoded.
     */
    @Override
    public ApiResponse<Void> watchClass(String accessToken, String classId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("classId", classId);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/me/myWatch");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Creates a payment order for the item named by id; type is sent as decimal text. amount is a
     * float rendered by String.valueOf, so 99.9f becomes "99.9" and 100f becomes "100.0".
     * wechatPay and balancePay each take an orderId.
     */
    @Override
    public ApiResponse<OrderItemBO> generateOrder(String accessToken, int type, String id, float amount) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("type", String.valueOf(type));
        paramMap.put("id", id);
        paramMap.put("amount", String.valueOf(amount));
        Type dataType = new TypeToken<ApiResponse<OrderItemBO>>() {
        }.getType();
        ApiResponse<OrderItemBO> response;
        try {
            response = (ApiResponse<OrderItemBO>) httpEngine.postHandle(paramMap, dataType, "/pay/generateOrders");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Requests a prepay result for an existing order through /pay/WeixinPrePay; the reply is
     * decoded as WechatPayBO.
     */
    @Override
    public ApiResponse<WechatPayBO> wechatPay(String accessToken, String orderId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("orderId", orderId);
        Type dataType = new TypeToken<ApiResponse<WechatPayBO>>() {
        }.getType();
        ApiResponse<WechatPayBO> response;
        try {
            response = (ApiResponse<WechatPayBO>) httpEngine.postHandle(paramMap, dataType, "/pay/WeixinPrePay");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Pays an order from the balance; the payment password is put into the map exactly as given
     * under payPwd, with no transformation in this method.
     */
    @Override
    public ApiResponse<Void> balancePay(String accessToken, String orderId, String payPwd) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("orderId", orderId);
        paramMap.put("payPwd", payPwd);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/pay/balancePay");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Asks whether a payment password is set; the answer arrives as an Integer and is returned
     * without interpretation.
     */
    @Override
    public ApiResponse<Integer> getHasPayPassword(String accessToken) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<Integer>>() {
        }.getType();
        ApiResponse<Integer> response;
        try {
            response = (ApiResponse<Integer>) httpEngine.postHandle(paramMap, dataType, "/pay/IsSetPayPassWord");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Changes the payment password from oldPwd to newPwd; with Object as the data type, Gson
     * decodes whatever data arrives into its generic maps, lists or primitives.
     */
    @Override
    public ApiResponse<Object> changePayPassword(String accessToken, String oldPwd, String newPwd) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("oldPwd", oldPwd);
        paramMap.put("newPwd", newPwd);
        Type dataType = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        ApiResponse<Object> response;
        try {
            response = (ApiResponse<Object>) httpEngine.postHandle(paramMap, dataType, "/pay/UpdateOrResetPayPassWord");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Resets the payment password with a verification code in place of the old password, posting
     * to a different path from changePayPassword.
     */
    @Override
    public ApiResponse<Object> resetPayPassword(String accessToken, String codeNum, String newPwd) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("codeNum", codeNum);
        paramMap.put("newPwd", newPwd);
        Type dataType = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        ApiResponse<Object> response;
        try {
            response = (ApiResponse<Object>) httpEngine.postHandle(paramMap, dataType, "/pay/resetPayPassword");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Sends the four card fields to /pay/ResetBankCard; getBankCardInfo reads the stored card back
     * as BankCardBO.
     */
    @Override
    public ApiResponse<Object> addBankCard(String accessToken, String realName, String bankName, String bankCardNumber, String branchName) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("realName", realName);
        paramMap.put("bankName", bankName);
        paramMap.put("bankCardNumber", bankCardNumber);
        paramMap.put("branchName", branchName);
        Type dataType = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        ApiResponse<Object> response;
        try {
            response = (ApiResponse<Object>) httpEngine.postHandle(paramMap, dataType, "/pay/ResetBankCard");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    @Override
    public ApiResponse<BankCardBO> getBankCardInfo(String accessToken) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<BankCardBO>>() {
        }.getType();
        ApiResponse<BankCardBO> response;
        try {
            response = (ApiResponse<BankCardBO>) httpEngine.postHandle(paramMap, dataType, "/pay/BankCardInfo");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Returns the balance decoded as a Float inside the response.
     */
    @Override
    public ApiResponse<Float> getUserBalance(String accessToken) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<Float>>() {
        }.getType();
        ApiResponse<Float> response;
        try {
            response = (ApiResponse<Float>) httpEngine.postHandle(paramMap, dataType, "/pay/UserMoney");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged list of account records posted to /pay/RunningRecord and decoded as BillBO pages.
     */
    @Override
    public ApiResponse<PageResponse<BillBO>> getBillList(String accessToken, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<BillBO>>>() {
        }.getType();
        ApiResponse<PageResponse<BillBO>> response;
        try {
            response = (ApiResponse<PageResponse<BillBO>>) httpEngine.postHandle(paramMap, dataType, "/pay/RunningRecord");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Requests a withdrawal of amount, sent as float text, so 20f goes as "20.0"; the Integer
     * reply is returned as decoded.
     */
    @Override
    public ApiResponse<Integer> cash(String accessToken, float amount) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("amount", String.valueOf(amount));
        Type dataType = new TypeToken<ApiResponse<Integer>>() {
        }.getType();
        ApiResponse<Integer> response;
        try {
            response = (ApiResponse<Integer>) httpEngine.postHandle(paramMap, dataType, "/pay/withdrawal");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Reports a show by showId with the caller's token.
     */
    @Override
    public ApiResponse<Void> reportShow(String accessToken, String showId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("showId", showId);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/show/ToReport");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Collect and cancel use different paths, showCollection and delCollection, with identical
     * parameters.
     */
    @Override
    public ApiResponse<Void> collectShow(String accessToken, String showId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("showId", showId);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/show/showCollection");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Undoes collectShow for the same showId.
     */
    @Override
    public ApiResponse<Void> cancelCollectShow(String accessToken, String showId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("showId", showId);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/show/delCollection");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Sends only showId, with no token, page or pageSize, although the reply is decoded as a
     * PageResponse; the page returned is chosen without any input from this call.
     */
    @Override
    public ApiResponse<PageResponse<CommentBO>> getShowCommentList(String showId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("showId", showId);
        Type dataType = new TypeToken<ApiResponse<PageResponse<CommentBO>>>() {
        }.getType();
        ApiResponse<PageResponse<CommentBO>> response;
        try {
            response = (ApiResponse<PageResponse<CommentBO>>) httpEngine.postHandle(paramMap, dataType, "/show/commentsList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * The argument order is showId, content, then accessToken, unlike most methods here that take
     * the token first; swapped string arguments would still compile.
     */
    @Override
    public ApiResponse<Void> addShowComment(String showId, String content, String accessToken) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("showId", showId);
        paramMap.put("accessToken", accessToken);
        paramMap.put("content", content);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/show/commentsShow");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Takes showId before the token; cancelLikeShow uses the same order and posts to
     * /show/RemthumbUp.
     */
    @Override
    public ApiResponse<Void> likeShow(String showId, String accessToken) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("showId", showId);
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/show/thumbUp");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Undoes likeShow for the same showId, again with showId first.
     */
    @Override
    public ApiResponse<Void> cancelLikeShow(String showId, String accessToken) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("showId", showId);
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/show/RemthumbUp");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Records a share of a show, with showId first and the token second.
     */
    @Override
    public ApiResponse<Void> shareShow(String showId, String accessToken) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("showId", showId);
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/show/forwarding");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Sends only showId, without paging, and decodes the users as a PageResponse of UserSimpleBO;
     * getShareList has the same shape on the share path.
     */
    @Override
    public ApiResponse<PageResponse<UserSimpleBO>> getLikeList(String showId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("showId", showId);
        Type dataType = new TypeToken<ApiResponse<PageResponse<UserSimpleBO>>>() {
        }.getType();
        ApiResponse<PageResponse<UserSimpleBO>> response;
        try {
            response = (ApiResponse<PageResponse<UserSimpleBO>>) httpEngine.postHandle(paramMap, dataType, "/show/praiseShowUserList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Share counterpart of getLikeList; only the path differs.
     */
    @Override
    public ApiResponse<PageResponse<UserSimpleBO>> getShareList(String showId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("showId", showId);
        Type dataType = new TypeToken<ApiResponse<PageResponse<UserSimpleBO>>>() {
        }.getType();
        ApiResponse<PageResponse<UserSimpleBO>> response;
        try {
            response = (ApiResponse<PageResponse<UserSimpleBO>>) httpEngine.postHandle(paramMap, dataType, "/show/shareShowUserList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Publishes a show of the given type with optional location. Type 0 attaches photoFile as img;
     * type 1 attaches photoFile as img and videoFile as video. Any other type sends no file part,
     * though postFile is still used.
     */
    @Override
    public ApiResponse<Void> addShow(String accessToken, int type, String content, File photoFile, File videoFile, String addressName, float addressX, float addressY) {
        Map<String, String> paramMap = new HashMap<>();
        Map<String, FileBO> fileBOMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("type", String.valueOf(type));
        paramMap.put("content", content);
        // For type 0 videoFile is never read, so it may be null.
        if (type == 0) {
            FileBO fileBO = new FileBO();
            fileBO.setContentFile(photoFile);
            fileBO.setType(2);
            fileBOMap.put("img", fileBO);
        } else if (type == 1) {
            FileBO fileBO1 = new FileBO();
            fileBO1.setContentFile(photoFile);
            fileBO1.setType(2);
            fileBOMap.put("img", fileBO1);

            FileBO fileBO2 = new FileBO();
            fileBO2.setContentFile(videoFile);
            // The video part is given type 1, while the image part beside it keeps type 2.
            fileBO2.setType(1);
            fileBOMap.put("video", fileBO2);
        }
        // The location trio is sent only when addressName is non-empty: name "Park" with 31.2f and
        // 121.5f sends addressX "31.2" and addressY "121.5", while an empty name drops all three
        // whatever the coordinates. addressName must not be null.
        if (addressName.length() > 0) {
            paramMap.put("addressName", addressName);
            paramMap.put("addressX", String.valueOf(addressX));
            paramMap.put("addressY", String.valueOf(addressY));
        }
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postFile(paramMap, dataType, "/show/addShow", fileBOMap);
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Unpaged training list for the token's owner, decoded as a list of TrainingBO.
     */
    @Override
    public ApiResponse<List<TrainingBO>> getTrainingList(String accessToken) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<List<TrainingBO>>>() {
        }.getType();
        ApiResponse<List<TrainingBO>> response;
        try {
            response = (ApiResponse<List<TrainingBO>>) httpEngine.postHandle(paramMap, dataType, "/training/trainingList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Lists activities the caller joined, with the same optional type, category and screening
     * filters as getHotCourse. Here each filter may also be null, because null is checked before
     * length(), so null and empty both omit the key.
     */
    @Override
    public ApiResponse<PageResponse<ActivityItemBO>> getJoinActivityList(int currentPage, int pageSize, String accessToken, String type, String category, String screen) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        if (type != null && type.length() > 0) {
            paramMap.put("type", type);
        }
        if (category != null && category.length() > 0) {
            paramMap.put("category", category);
        }
        if (screen != null && screen.length() > 0) {
            paramMap.put("screening", screen);
        }
        Type dataType = new TypeToken<ApiResponse<PageResponse<ActivityItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<ActivityItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<ActivityItemBO>>) httpEngine.postHandle(paramMap, dataType, "/me/participateActivities");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Fetches one competition by eventId together with the token, decoded as CompetitionDetailBO.
     */
    @Override
    public ApiResponse<CompetitionDetailBO> getCompetitionDetail(String accessToken, String eventId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("eventId", eventId);
        Type dataType = new TypeToken<ApiResponse<CompetitionDetailBO>>() {
        }.getType();
        ApiResponse<CompetitionDetailBO> response;
        try {
            response = (ApiResponse<CompetitionDetailBO>) httpEngine.postHandle(paramMap, dataType, "/details/eventDetails");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged entry videos for one event, keyed by eventId and decoded as CompetitionVideoBO pages.
     */
    @Override
    public ApiResponse<PageResponse<CompetitionVideoBO>> getCompetitionVideoList(String accessToken, String eventId, int currentPage, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("eventId", eventId);
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<CompetitionVideoBO>>>() {
        }.getType();
        ApiResponse<PageResponse<CompetitionVideoBO>> response;
        try {
            response = (ApiResponse<PageResponse<CompetitionVideoBO>>) httpEngine.postHandle(paramMap, dataType, "/event/Play_VideoList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Votes for one entry video; only videoId and the token are sent, not the eventId.
     */
    @Override
    public ApiResponse<Void> voteCompetition(String accessToken, String videoId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("videoId", videoId);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/event/Event_Vote");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Comments on one entry video, sending videoId and content with the token.
     */
    @Override
    public ApiResponse<Void> commentCompetition(String accessToken, String videoId, String content) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("videoId", videoId);
        paramMap.put("content", content);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/event/Event_Comments");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged list of voters on one entry video, decoded as UserSimpleBO pages.
     */
    @Override
    public ApiResponse<PageResponse<UserSimpleBO>> getCompetitionVoteList(String accessToken, String videoId, int currentPage, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("videoId", videoId);
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<UserSimpleBO>>>() {
        }.getType();
        ApiResponse<PageResponse<UserSimpleBO>> response;
        try {
            response = (ApiResponse<PageResponse<UserSimpleBO>>) httpEngine.postHandle(paramMap, dataType, "/event/Play_VideoVote");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged comments on one entry video, the list that commentCompetition adds to.
     */
    @Override
    public ApiResponse<PageResponse<CommentBO>> getCompetitionCommentList(String accessToken, String videoId, int currentPage, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("videoId", videoId);
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<CommentBO>>>() {
        }.getType();
        ApiResponse<PageResponse<CommentBO>> response;
        try {
            response = (ApiResponse<PageResponse<CommentBO>>) httpEngine.postHandle(paramMap, dataType, "/event/Play_VideoComments");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Enters a competition with text details, a cover image under img and the entry video
     * referenced by the videoId and videoVu strings, so only the cover is uploaded as a file.
     */
    @Override
    public ApiResponse<Void> joinCompetition(String accessToken, String eventId, String name, String projectName, String birth, int sex, String phone, String email, String content, File coverImg, String videoId, String videoVu) {
        Map<String, String> paramMap = new HashMap<>();
        Map<String, FileBO> fileBOMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("eventId", eventId);
        paramMap.put("name", name);
        paramMap.put("projectName", projectName);
        // The birth argument is sent under the key birthday, the key the registration calls also
        // use.
        paramMap.put("birthday", birth);
        paramMap.put("accessToken", accessToken);
        // sex is an int sent as decimal text, so 0 becomes "0".
        paramMap.put("sex", String.valueOf(sex));
        paramMap.put("phone", phone);
        paramMap.put("email", email);
        paramMap.put("content", content);
        paramMap.put("videoId", videoId);
        paramMap.put("videoVu", videoVu);
        FileBO fileBO = new FileBO();
        fileBO.setContentFile(coverImg);
        fileBO.setType(2);
        fileBOMap.put("img", fileBO);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postFile(paramMap, dataType, "/event/participateEventDetails", fileBOMap);
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Fetches another user's data by userId, with the caller's token, decoded as UserDataBO.
     */
    @Override
    public ApiResponse<UserDataBO> getUserData(String accessToken, String userId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("userId", userId);
        Type dataType = new TypeToken<ApiResponse<UserDataBO>>() {
        }.getType();
        ApiResponse<UserDataBO> response;
        try {
            response = (ApiResponse<UserDataBO>) httpEngine.postHandle(paramMap, dataType, "/details/userDetails");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Follows the user named by userId, posting the token and userId to /focus/attentionToSb.
     */
    @Override
    public ApiResponse<Void> followUser(String accessToken, String userId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("userId", userId);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/focus/attentionToSb");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged list posted to /me/myStudents and decoded as UserItemBO pages, the same item type as
     * getFansList and getFollowList.
     */
    @Override
    public ApiResponse<PageResponse<UserItemBO>> getStudentList(String accessToken, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<PageResponse<UserItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<UserItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<UserItemBO>>) httpEngine.postHandle(paramMap, dataType, "/me/myStudents");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged fans list for the token's owner.
     */
    @Override
    public ApiResponse<PageResponse<UserItemBO>> getFansList(String accessToken, int currentPage, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<PageResponse<UserItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<UserItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<UserItemBO>>) httpEngine.postHandle(paramMap, dataType, "/me/myFansList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged list of users the token's owner follows.
     */
    @Override
    public ApiResponse<PageResponse<UserItemBO>> getFollowList(String accessToken, int currentPage, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<PageResponse<UserItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<UserItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<UserItemBO>>) httpEngine.postHandle(paramMap, dataType, "/me/myFocusList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Submits a certification carrying either an image or a video. img wins when both are given,
     * video is used only when img is null, and when both are null the part map is empty.
     * documentType is a string, while formal_schooling is an int sent as decimal text.
     */
    @Override
    public ApiResponse<Void> verify(String accessToken, int type, File img, File video, String name, String documentType, String documentNum, int formal_schooling) {
        Map<String, String> paramMap = new HashMap<>();
        Map<String, FileBO> fileBOMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("type", String.valueOf(type));
        paramMap.put("name", name);
        paramMap.put("documentType", documentType);
        paramMap.put("documentNum", documentNum);
        paramMap.put("formal_schooling", String.valueOf(formal_schooling));
        if (img != null) {
            FileBO fileBO = new FileBO();
            fileBO.setContentFile(img);
            fileBO.setType(2);
            fileBOMap.put("img", fileBO);
        } else if (video != null) {
            FileBO fileBO = new FileBO();
            fileBO.setContentFile(video);
            fileBO.setType(1);
            fileBOMap.put("video", fileBO);
        }
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postFile(paramMap, dataType, "/me/myCertification", fileBOMap);
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Changes the login password; the keys here are oldPassword and newPassword, not the passWord
     * key used by login and registration.
     */
    @Override
    public ApiResponse<Void> changePassword(String accessToken, String oldPassword, String newPassword) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("oldPassword", oldPassword);
        paramMap.put("newPassword", newPassword);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/me/changePassword");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Sends free-text feedback with the token to /ad/Feedback.
     */
    @Override
    public ApiResponse<Void> addFeedback(String accessToken, String content) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("content", content);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/ad/Feedback");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged order list for the token's owner, decoded as CoachOrderBO pages.
     */
    @Override
    public ApiResponse<PageResponse<CoachOrderBO>> getMyOrderList(String accessToken, int currentPage, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<CoachOrderBO>>>() {
        }.getType();
        ApiResponse<PageResponse<CoachOrderBO>> response;
        try {
            response = (ApiResponse<PageResponse<CoachOrderBO>>) httpEngine.postHandle(paramMap, dataType, "/me/myOrder");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged list of the caller's courses, decoded as MyCourseItemBO rather than CourseItemBO.
     */
    @Override
    public ApiResponse<PageResponse<MyCourseItemBO>> getMyCourseList(String accessToken, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<MyCourseItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<MyCourseItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<MyCourseItemBO>>) httpEngine.postHandle(paramMap, dataType, "/me/myCourse");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged list of shows tied to the token, decoded as ShowBO pages like the home page feed.
     */
    @Override
    public ApiResponse<PageResponse<ShowBO>> getMyShowList(String accessToken, int currentPage, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<ShowBO>>>() {
        }.getType();
        ApiResponse<PageResponse<ShowBO>> response;
        try {
            response = (ApiResponse<PageResponse<ShowBO>>) httpEngine.postHandle(paramMap, dataType, "/me/myShow");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Deletes a show by showId through /show/delShow.
     */
    @Override
    public ApiResponse<Void> removeShow(String accessToken, String showId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("showId", showId);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/show/delShow");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged message list decoded as DynamicsBO pages; readMessage and deleteMessage act on single
     * entries by msgId.
     */
    @Override
    public ApiResponse<PageResponse<DynamicsBO>> getMessageList(String accessToken, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<DynamicsBO>>>() {
        }.getType();
        ApiResponse<PageResponse<DynamicsBO>> response;
        try {
            response = (ApiResponse<PageResponse<DynamicsBO>>) httpEngine.postHandle(paramMap, dataType, "/me/myNews");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Marks one message as read; String.valueOf turns a null msgId into the text null.
     */
    @Override
    public ApiResponse<Void> readMessage(String accessToken, String msgId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("msgId", String.valueOf(msgId));
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/me/readMyNews");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Deletes one message by msgId, converting a null id into the text null as readMessage does.
     */
    @Override
    public ApiResponse<Void> deleteMessage(String accessToken, String msgId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("msgId", String.valueOf(msgId));
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/me/remMyNews");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Looks up several users in one call; userIds is a single string passed through unchanged, so
     * any joining of ids is left to the caller, and the reply is a plain list of UserInfoBO.
     */
    @Override
    public ApiResponse<List<UserInfoBO>> getEMUserInfo(String accessToken, String userIds) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("userIds",String.valueOf(userIds));
        Type dataType = new TypeToken<ApiResponse<List<UserInfoBO>>>() {
        }.getType();
        ApiResponse<List<UserInfoBO>> response;
        try {
            response = (ApiResponse<List<UserInfoBO>>) httpEngine.postHandle(paramMap, dataType, "/message/ringLetterUserList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Reports a user by userId with the caller's token.
     */
    @Override
    public ApiResponse<Void> reportUser(String accessToken, String userId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("userId", userId);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/message/reportUser");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Sends a personal profile: sex and age as int text, height and weight as strings, with
     * String.valueOf turning null into the text null, plus interestId and qu_And_wer unchanged. No
     * token is sent. getDiyRemarkData sends the same six keys and differs only in path and decoded
     * type.
     */
    @Override
    public ApiResponse<PageResponse<CourseItemBO>> getDiyCourseData(int sex, int age, String height, String weight, String interestId, String qu_And_wer) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sex", String.valueOf(sex));
        paramMap.put("age", String.valueOf(age));
        paramMap.put("height", String.valueOf(height));
        paramMap.put("weight", String.valueOf(weight));
        paramMap.put("interestId", interestId);
        paramMap.put("qu_And_wer", qu_And_wer);
        Type dataType = new TypeToken<ApiResponse<PageResponse<CourseItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<CourseItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<CourseItemBO>>) httpEngine.postHandle(paramMap, dataType, "/privateCustom/CourseDataList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Same six profile keys as getDiyCourseData, posted to /privateCustom/CommentsData and decoded
     * as a single DiySummarizeBO.
     */
    @Override
    public ApiResponse<DiySummarizeBO> getDiyRemarkData(int sex, int age, String height, String weight, String interestId, String qu_And_wer) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sex", String.valueOf(sex));
        paramMap.put("age", String.valueOf(age));
        paramMap.put("height", String.valueOf(height));
        paramMap.put("weight", String.valueOf(weight));
        paramMap.put("interestId", interestId);
        paramMap.put("qu_And_wer", qu_And_wer);
        Type dataType = new TypeToken<ApiResponse<DiySummarizeBO>>() {
        }.getType();
        ApiResponse<DiySummarizeBO> response;
        try {
            response = (ApiResponse<DiySummarizeBO>) httpEngine.postHandle(paramMap, dataType, "/privateCustom/CommentsData");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Parameterless fetch of the interest options, decoded as one DiyInterestBO rather than a
     * list.
     */
    @Override
    public ApiResponse<DiyInterestBO> getDiyInterestList() {
        Map<String, String> paramMap = new HashMap<>();
        Type dataType = new TypeToken<ApiResponse<DiyInterestBO>>() {
        }.getType();
        ApiResponse<DiyInterestBO> response;
        try {
            response = (ApiResponse<DiyInterestBO>) httpEngine.postHandle(paramMap, dataType, "/privateCustom/Interest");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Reads the caller's booking settings, decoded as BookingSettingBO; modifyBooking writes them
     * back.
     */
    @Override
    public ApiResponse<BookingSettingBO> getBookingSetting(String accessToken) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        Type dataType = new TypeToken<ApiResponse<BookingSettingBO>>() {
        }.getType();
        ApiResponse<BookingSettingBO> response;
        try {
            response = (ApiResponse<BookingSettingBO>) httpEngine.postHandle(paramMap, dataType, "/private/Appointment");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * All five values are sent as given, including times as one string, so any formatting of
     * several times is done by the caller.
     */
    @Override
    public ApiResponse<Void> modifyBooking(String accessToken, String oneToOne, String twoToTwo, String content,String times) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("oneToOne", oneToOne);
        paramMap.put("twoToTwo", twoToTwo);
        paramMap.put("content", content);
        paramMap.put("times", times);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/private/updateAppointment");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Paged booking list for the token's owner, decoded as BookingItemBO pages.
     */
    @Override
    public ApiResponse<PageResponse<BookingItemBO>> getBookingList(String accessToken, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<PageResponse<BookingItemBO>>>() {
        }.getType();
        ApiResponse<PageResponse<BookingItemBO>> response;
        try {
            response = (ApiResponse<PageResponse<BookingItemBO>>) httpEngine.postHandle(paramMap, dataType, "/private/AppointmentList");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Creates a booking with the caller's token, the booker's name, phone and time, and the userId
     * of the other party; every value is sent unchanged.
     */
    @Override
    public ApiResponse<Void> addBooking(String accessToken, String userName, String phone, String time, String userId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("userName", userName);
        paramMap.put("phone", phone);
        paramMap.put("time", time);
        paramMap.put("userId", userId);
        Type dataType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> response;
        try {
            response = (ApiResponse<Void>) httpEngine.postHandle(paramMap, dataType, "/private/addAppointment");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * Looks up keyword entries for the given text; no token is sent, and the reply is a plain list
     * of SearchKeywordBO.
     */
    @Override
    public ApiResponse<List<SearchKeywordBO>> searchKeyword(String keyword) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("keyword", keyword);
        Type dataType = new TypeToken<ApiResponse<List<SearchKeywordBO>>>() {
        }.getType();
        ApiResponse<List<SearchKeywordBO>> response;
        try {
            response = (ApiResponse<List<SearchKeywordBO>>) httpEngine.postHandle(paramMap, dataType, "/search/schKeyword");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

    /**
     * keywordId takes precedence: when non-empty it is sent and keyword is dropped, and when
     * empty, keyword is sent instead. keywordId "7" with keyword "yoga" sends only keywordId,
     * while keywordId "" sends keyword. keywordId must not be null. The reply is one SearchItemBO,
     * not a PageResponse, although page and pageSize are sent.
     */
    @Override
    public ApiResponse<SearchItemBO> searchCourse(String keyword, String keywordId, int page, int pageSize) {
        Map<String, String> paramMap = new HashMap<>();
        if(keywordId.length()>0){
            paramMap.put("keywordId", keywordId);
        } else {
            paramMap.put("keyword", keyword);
        }
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Type dataType = new TypeToken<ApiResponse<SearchItemBO>>() {
        }.getType();
        ApiResponse<SearchItemBO> response;
        try {
            response = (ApiResponse<SearchItemBO>) httpEngine.postHandle(paramMap, dataType, "/search/schCourse");
        } catch (IOException e) {
            response = new ApiResponse<>(CONNECT_FAILED_MESSAGE);
        }
        return response;
    }

}
