package com.galnotro.vimatch.bean;

/**
 * 土豪值视频，字段与颜值视频相同
 */
public class RichManBean extends BeautifulBean {
}
