package gfz.kf.com.api.response;

import java.util.List;

/**
 * One page of a list: {"pageList":[...]}.
 */
public class PageResponse<T> {

    private List<T> pageList;

    public List<T> getPageList() {
        return pageList;
    }
}
