/*
 * Holds string constants whose values name fragments. They cover two general keys, five numbered
 * calculation fragments, and the sections of the creator's card editor, including the
 * business-contact ones. Only constants are declared, so there is nothing to construct or call.
 */
package com.bradanex.android.fragment;

public class FragmentTag {

    /**
     * Each value is the literal string shown, which can differ from the constant's name. Code that
     * stores or looks up by one of these should use the constant.
     */
    public static final String FRAGMENT_KET = "keyFragement";
    public static final String FRAGMENT_SELECTION = "selectionFragement";

    /**数据的fragment*/
    public static final String FRAGMENT_CALCULATE_1 = "CalculateFragment1";
    /**
     * Numbered 1 to 5 in both name and value; each value is the same prefix with its number
     * appended.
     */
    public static final String FRAGMENT_CALCULATE_2 = "CalculateFragment2";
    public static final String FRAGMENT_CALCULATE_3 = "CalculateFragment3";
    public static final String FRAGMENT_CALCULATE_4 = "CalculateFragment4";
    public static final String FRAGMENT_CALCULATE_5 = "CalculateFragment5";

    /**创建者名片===基础信息*/
    public static final String FRAGMENT_BASE_INFO = "EditCardBaseInfoFragment";
    /**创建者名片===求职状态*/
    public static final String FRAGMENT_JOB_STATUS_INFO = "EditCardJobStatusInfoFragment";
    /**创建者名片===期待工作*/
    public static final String FRAGMENT_EXPECTED_JOB_INFO = "EditCardExpectedJobInfoFragment";
    /**创建者名片===教育信息*/
    public static final String FRAGMENT_EDUCATION_INFO = "EditCardEducationInfoFragment";
    /**创建者名片===工作经验*/
    public static final String FRAGMENT_EXPERIENCE_INFO = "EditCardExperienceInfoFragment";
    /**创建者名片===自我评价*/
    public static final String FRAGMENT_SELF_EVALUATION_INFO = "EditCardSelfEvaluationInfoFragment";
    /**创建者名片===社交联系*/
    public static final String FRAGMENT_SOCIAL_INFO = "EditCardSocialConnectInfoFragment";

    /**创建者名片===业务联系人基本信息*/
    public static final String FRAGMENT_BUSINESS_CONNECTION_INFO = "EditCardBusinessConnectInfoFragment";
    /**创建者名片===业务联系人工作信息*/
    public static final String FRAGMENT_BUSINESS_JOB_INFO = "EditCardBusinessJobInfoFragment";
    /**创建者名片===业务联系人简介*/
    public static final String FRAGMENT_BUSINESS_COMP_PRESENT_A_MOMENTS = "EditCardBusinessCompPreAndMomFragment";
    /**创建者名片===业务联系人所属公司信息*/
    public static final String FRAGMENT_BUSINESS_AFFILIATED_COMP_A_PART = "EditCardBusinessAffCompAPatrFragment";



}
