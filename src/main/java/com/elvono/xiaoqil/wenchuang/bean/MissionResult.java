/*
 * Response for a task list; the payload is ResultBean, whose list holds Mission entries.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;
import java.util.List;

/**
 * 任务列表
 */
public class MissionResult extends HttpResponse<MissionResult.ResultBean> {

    public static class ResultBean {
        /**
         * Null when never filled, which is distinct from an empty list.
         */
        private List<Mission> list;

        public List<Mission> getList() {
            return list;
        }
    }
}
