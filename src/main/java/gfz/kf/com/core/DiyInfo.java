/*
 * Holds, in one shared instance, a user's questionnaire answers (sex, age, height, weight,
 * interest and answer string) and the fixed question tables. setType picks the table set: MALE
 * gives the ONE arrays, and any other value, including the default 0, gives the TWO arrays. setSex
 * does not affect this choice.
 */
package gfz.kf.com.core;

public class DiyInfo {

    public static final int MALE = 1;
    public static final int FEMALE = 2;

    private static DiyInfo ourInstance = new DiyInfo();

    public static DiyInfo getInstance() {
        return ourInstance;
    }

    /**
     * Row i holds the three choices for ANSWER_TITLE_ARR_ONE[i]; for example, row 0 (exercise
     * frequency) offers never, sometimes and often.
     */
    public static final String[][] QUESTION_ARR_ONE = {
            {"从不", "偶尔", "经常"},
            {"久坐", "久站", "体力活动"},
            {"硬", "中", "软"},
            {"胖", "中", "瘦"},
            {"入门", "中级", "高级"}
    };
    public static final String[][] QUESTION_ARR_TWO = {
            {"从不", "偶尔", "经常"},
            {"久坐", "久站", "体力活动"},
            {"多", "中", "少"},
            {"少", "中", "多"},
            {"胖", "中", "瘦"}
    };
    public static final String[] ANSWER_TITLE_ARR_ONE = {"运动频率", "职业类型", "韧带", "体型", "训练级别"};
    public static final String[] ANSWER_TITLE_ARR_TWO = {"运动频率", "职业类型", "脂肪量", "肌肉量", "体型"};

    /**
     * Two leading labels (analysis data and BMI) come before the five answer titles, so answer i
     * sits at index i + 2.
     */
    public static final String[] SUMMARIZE_TITLE_ARR_ONE = {"分析数据：", "身体质量指数(BMI)：", "运动频率：", "职业类型：", "韧带：", "体型：", "训练级别："};
    public static final String[] SUMMARIZE_TITLE_ARR_TWO = {"分析数据：", "身体质量指数(BMI)：", "运动频率：", "职业类型：", "脂肪量：", "肌肉量：", "体型："};

    private int type;
    private String questionStr;
    private String interestId;
    private int sex = MALE;
    private int age;
    private String weight;
    private String height;

    /**
     * Builds a new five-entry array, one entry per question row, on each call, so callers may
     * change it freely.
     */
    public int[] getIndexArr(){
        if (type == MALE) {
            return new int[]{2, 1, 3, 2, 1};
        } else {
            return new int[]{1, 3, 1, 3, 2};
        }
    }
    /**
     * This getter and the two below it return the shared static arrays themselves, so a caller's
     * writes are seen by all.
     */
    public String[] getSummarizeTitleArr() {
        if (type == MALE) {
            return SUMMARIZE_TITLE_ARR_ONE;
        } else {
            return SUMMARIZE_TITLE_ARR_TWO;
        }
    }

    public String[] getAnswerTitleArr() {
        if (type == MALE) {
            return ANSWER_TITLE_ARR_ONE;
        } else {
            return ANSWER_TITLE_ARR_TWO;
        }
    }

    public String[][] getQuestionArr() {
        if (type == MALE) {
            return QUESTION_ARR_ONE;
        } else {
            return QUESTION_ARR_TWO;
        }
    }

    public String getQuestionStr() {
        return questionStr;
    }

    public void setQuestionStr(String questionStr) {
        this.questionStr = questionStr;
    }

    public String getInterestId() {
        return interestId;
    }

    public void setInterestId(String interestId) {
        this.interestId = interestId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Together with the eager ourInstance field, the private constructor leaves getInstance as the
     * only source of the object.
     */
    private DiyInfo() {
    }
}
