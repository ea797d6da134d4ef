package com.aldafen.enterprise.ui.home.wheelview;

/**
 * 数据填充
 * 
 */
public interface WheelAdapter {
	    
	    /**
	     * 填充数量
	     * @return the items count
	     */
	    int getItemsCount();
	    
	    /**
	     * 填充数据
	     * @param index the item index
	     * @return the wheel item text
	     */
	    String getItem(int index);
	    
	    /**
	     * 填充最大长度
	     * @return the maximum length of wheel item text
	     */
	    int getMaximumLength();
	}
