package com.bradeno.transfarmobileoa.module.main.bean;

/**
 * @Description 重新刷新fragment内容的事件
 */

public class MainFragmentRefreshEvent {
}
