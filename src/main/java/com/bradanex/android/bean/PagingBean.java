package com.bradanex.android.bean;

/**
 * 分页
 */
public class PagingBean {
	//总数
	private int totalRows;
	//共分多少页
	private int totalPages;
	//序号
	private int sequence;
	//每页多少个
	private int pageSize;
	//偏移量
	private int offset;
	//第几个
	private int firstRow;
	//第几个
	private int lastRow;
	
	/**
	 * Several fields look like near-duplicates of one another, such as totalRows and recordCount,
	 * or firstRow, beginRow and startIndex. No setter keeps any of them in step; each is set on
	 * its own.
	 */
	private int resultCount;
	private int startIndex;
	private int endIndex;
	private int beginRow;
	private int endRow;
	private int recordCount;
	private int pageCount;
	private int serial;
	/**
	 * Page numbers start at 1, while sequence, offset and the other integers start at 0.
	 */
	private int pageNumber = 1;
	//是否加载过
	private boolean loaded;
	
	/**
	 * Created up front, and there is no setter, so getExtraInfo never returns null and callers
	 * change it in place.
	 */
	private CompanyInfo extraInfo = new CompanyInfo();

	public int getRecordCount() {
		return recordCount;
	}
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public int getSerial() {
		return serial;
	}
	public void setSerial(int serial) {
		this.serial = serial;
	}
	public int getTotalRows() {
		return totalRows;
	}
	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}
	public int getTotalPages() {
		return totalPages;
	}
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public int getFirstRow() {
		return firstRow;
	}
	public void setFirstRow(int firstRow) {
		this.firstRow = firstRow;
	}
	public int getLastRow() {
		return lastRow;
	}
	public void setLastRow(int lastRow) {
		this.lastRow = lastRow;
	}
	public int getResultCount() {
		return resultCount;
	}
	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}
	public int getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	public int getEndIndex() {
		return endIndex;
	}
	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}
	public int getBeginRow() {
		return beginRow;
	}
	public void setBeginRow(int beginRow) {
		this.beginRow = beginRow;
	}
	public int getEndRow() {
		return endRow;
	}
	public void setEndRow(int endRow) {
		this.endRow = endRow;
	}
	public boolean isLoaded() {
		return loaded;
	}
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	public CompanyInfo getExtraInfo() {
		return extraInfo;
	}
	public int getPageNumber() {
		return pageNumber;
	}
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	
	
}
