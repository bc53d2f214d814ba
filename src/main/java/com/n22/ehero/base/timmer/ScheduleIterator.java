package com.n22.ehero.base.timmer;

import java.util.Date;

/**
 * 定时运行接口
 * 
 *
 */
public interface ScheduleIterator {
    /**
     * @return the next run time
     */
    public Date next();
}
