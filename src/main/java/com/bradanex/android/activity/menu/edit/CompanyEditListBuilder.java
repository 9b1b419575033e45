/*
 * Builds the four section entries of a company recruitment edit screen from one JobPosting, in
 * this order: basic details, labels, introduction and address. buildEditItems creates each
 * CompanyEditInfo, gives it a section type code and passes it to one fill method. That method
 * attaches a list of CompanyEditDetail rows drawn from the posting. Results are appended to the
 * inherited mArrayList, which is also the list returned.
 */
package com.bradanex.android.activity.menu.edit;

import com.bradanex.android.bean.CompanyEditDetail;
import com.bradanex.android.bean.CompanyEditInfo;
import com.bradanex.android.bean.JobPosting;

import java.util.ArrayList;

/**
 * 公司编辑页面--公司招聘
 */
public class CompanyEditListBuilder extends BaseEditItemList{

    /**
     * The loop index picks the section: 0 gives 114 (basic), 1 gives 113 (labels), 2 gives 116
     * (intro) and 3 gives 117 (address). Entries are appended to the shared mArrayList rather than
     * a fresh list, so calling this twice on one builder returns eight entries.
     */
    public ArrayList<CompanyEditInfo> buildEditItems(JobPosting jobPosting) {
        for (int i =0;i<4;i++){
            CompanyEditInfo companyEditInfo = new CompanyEditInfo();
            if(i==0){
                companyEditInfo.setType(114);
                companyEditInfo.setTitle("");
                fillBasicDetails(companyEditInfo, jobPosting);
            }
            if(i==1){
                companyEditInfo.setType(113);
                companyEditInfo.setTitle("");
                fillLabelDetails(companyEditInfo, jobPosting);
            }
            if(i==2){
                companyEditInfo.setType(116);
                companyEditInfo.setTitle("");
                fillIntroDetails(companyEditInfo, jobPosting);
            }
            if(i==3){
                companyEditInfo.setType(117);
                companyEditInfo.setTitle("");
                fillScopeDetails(companyEditInfo, jobPosting);
            }
            mArrayList.add(companyEditInfo);
        }

        return mArrayList;
    }

    /**
     * Produces eight rows in fixed order. The job title comes first under the section's own code
     * 114, then job type, industries, education, life, salary, location and quantity under codes 2
     * through 8. Only job type, industries and education also carry an idx from the posting beside
     * their display text.
     */
    void fillBasicDetails(CompanyEditInfo companyEditInfo,JobPosting jobPosting){
        ArrayList<CompanyEditDetail> companyEditDetails = new ArrayList<CompanyEditDetail>();
        CompanyEditDetail cDetail = new CompanyEditDetail();
        cDetail.setType(114);
        cDetail.setTitle("");
        cDetail.setContent(jobPosting.getJob());
        companyEditDetails.add(cDetail);

        cDetail = new CompanyEditDetail();
        cDetail.setType(2);
        cDetail.setTitle("");
        cDetail.setContent(jobPosting.getJobTypeName());
        cDetail.setIdx(jobPosting.getJobTypeIdx());
        companyEditDetails.add(cDetail);

        cDetail = new CompanyEditDetail();
        cDetail.setType(3);
        cDetail.setTitle("");
        cDetail.setContent(jobPosting.getIndustryNames());
        cDetail.setIdx(jobPosting.getIndustryIdxs());
        companyEditDetails.add(cDetail);

        cDetail = new CompanyEditDetail();
        cDetail.setType(4);
        cDetail.setTitle("");
        cDetail.setContent(jobPosting.getEducationName());
        cDetail.setIdx(jobPosting.getEducationIdx());
        companyEditDetails.add(cDetail);

        cDetail = new CompanyEditDetail();
        cDetail.setType(5);
        cDetail.setTitle("");
        cDetail.setContent(jobPosting.getLife());
        companyEditDetails.add(cDetail);

        cDetail = new CompanyEditDetail();
        cDetail.setType(6);
        cDetail.setTitle("");
        cDetail.setContent(jobPosting.getSalary());
        companyEditDetails.add(cDetail);

        cDetail = new CompanyEditDetail();
        cDetail.setType(7);
        cDetail.setTitle("");
        cDetail.setContent(jobPosting.getLocation());
        companyEditDetails.add(cDetail);

        cDetail = new CompanyEditDetail();
        cDetail.setType(8);
        cDetail.setTitle("");
        cDetail.setContent(jobPosting.getQuantity());
        companyEditDetails.add(cDetail);

        companyEditInfo.setmArrayList(companyEditDetails);
    }

    /**
     * Turns the posting's temptation text into label rows. Temptation must be non-null, since
     * contains is called on it directly.
     */
    void fillLabelDetails(CompanyEditInfo companyEditInfo,JobPosting jobPosting){
        final ArrayList<CompanyEditDetail> companyEditDetails = new ArrayList<CompanyEditDetail>();
        CompanyEditDetail cDetail ;

        String temptation = jobPosting.getTemptation();
        if(temptation.contains(",")){
            // With a comma, one detail is reused across the loop. For "a,b,c" its labels become
            // [a, b, c], while content is overwritten on each pass and ends as "c". String.split
            // drops trailing empties, so "a,b," gives [a, b], but "a,,b" keeps an empty middle
            // label.
            String[] split = temptation.split(",");
            cDetail = new CompanyEditDetail();

            for(int i=0;i<split.length;i++){
               cDetail.setType(115);
               cDetail.setTitle("");
               cDetail.setContent(split[i]);
               cDetail.getLabels().add(split[i]);
            }
            companyEditDetails.add(cDetail);

        }else{
            cDetail = new CompanyEditDetail();
            cDetail.setType(115);
            cDetail.setTitle("");
            cDetail.setContent(jobPosting.getTemptation());
            cDetail.getLabels().add(jobPosting.getTemptation());
            companyEditDetails.add(cDetail);
        }

        companyEditInfo.setmArrayList(companyEditDetails);
    }

     /**
      * A single row holding the recruitment description under the section code 116.
      */
     void fillIntroDetails(CompanyEditInfo companyEditInfo,JobPosting jobPosting){
        ArrayList<CompanyEditDetail> companyEditDetails = new ArrayList<CompanyEditDetail>();
        CompanyEditDetail cDetail = new CompanyEditDetail();
        cDetail.setType(116);
        cDetail.setTitle("");
        cDetail.setContent(jobPosting.getRecruitDescription());
        companyEditDetails.add(cDetail);
        companyEditInfo.setmArrayList(companyEditDetails);
    }

     /**
      * A single row holding the posting's address under the section code 117.
      */
     void fillScopeDetails(CompanyEditInfo companyEditInfo,JobPosting jobPosting){
        ArrayList<CompanyEditDetail> companyEditDetails = new ArrayList<CompanyEditDetail>();
        CompanyEditDetail cDetail = new CompanyEditDetail();
        cDetail.setType(117);
        cDetail.setTitle("");
        cDetail.setContent(jobPosting.getAddress());
        companyEditDetails.add(cDetail);
        companyEditInfo.setmArrayList(companyEditDetails);
    }
}
