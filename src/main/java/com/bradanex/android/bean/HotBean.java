/*
 * Holds one item of a hot or news list: a display type, an index, a group of top_ fields, an image
 * URL, a company name, content, a date and a company key. The class only has getters and setters
 * and performs no checks.
 */
package com.bradanex.android.bean;

public class HotBean {
	
	/**
	 * These constants are 0 and 1, the same numbers that the type field's comment gives other
	 * meanings. Nothing in this class links the constants to that field.
	 */
	public static final int TYPE_HOT_RANK = 0;
	public static final int TYPE_HOT_TODAY = 1;
	
	/**
	 * type reads 0 until it is set, so an unset item matches whatever meaning callers give to 0.
	 */
	private int type;//0标题 1内容 2空
	/**
	 * idx is an int and reads 0 until it is set; corp_key and top_key are separate String keys.
	 */
	private int idx ;
	private String top_time;
	private String top_title;
	private String top_uri;
	/**
	 * top_num is text, so a numeric ranking by it needs parsing first; sorting the raw strings
	 * puts "10" before "9".
	 */
	private String top_num;
    private String top_source;
    private String top_key;
    private String top_publish_time;
    private String top_overview;
    private String imageUrl ; //新闻图片的URL
    /**
     * top_status is an int that reads 0 until it is set; no values for it are defined here.
     */
    private int top_status ;
    private String companyName ;
    private String content ;
    /**
     * date, top_time and top_publish_time are three independent fields, and each setter changes
     * only its own.
     */
    private String date ;
    private String corp_key ;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTop_time() {
		return top_time;
	}
    public String getTop_title() {
		return top_title;
	}
    
    public String getTop_uri() {
		return top_uri;
	}
    
    public void setTop_time(String top_time) {
		this.top_time = top_time;
	}
    
    public void setTop_title(String top_title) {
		this.top_title = top_title;
	}
    
    public void setTop_uri(String top_uri) {
		this.top_uri = top_uri;
	}
    
    public String getTop_num() {
		return top_num;
	}
    
    public void setTop_num(String top_num) {
		this.top_num = top_num;
	}
    
    public int getIdx() {
		return idx;
	}
    
    public void setIdx(int idx) {
		this.idx = idx;
	}
    
    public int getTop_status() {
		return top_status;
	}
    
    public void setTop_status(int top_status) {
		this.top_status = top_status;
	}

	public String getTop_source() {
		return top_source;
	}

	public String getTop_key() {
		return top_key;
	}

	public String getTop_publish_time() {
		return top_publish_time;
	}

	public String getTop_overview() {
		return top_overview;
	}

	public void setTop_source(String top_source) {
		this.top_source = top_source;
	}

	public void setTop_key(String top_key) {
		this.top_key = top_key;
	}

	public void setTop_publish_time(String top_publish_time) {
		this.top_publish_time = top_publish_time;
	}

	public void setTop_overview(String top_overview) {
		this.top_overview = top_overview;
	}

	public String getCorp_key() {
		return corp_key;
	}

	public void setCorp_key(String corp_key) {
		this.corp_key = corp_key;
	}

}
