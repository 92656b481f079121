package gfz.kf.com.model;

import gfz.kf.com.api.response.PageResponse;

/**
 * A page of courses (pageList) plus a page of matching coaches (teacher).
 */
public class SearchItemBO extends PageResponse<CourseItemBO> {

    private PageResponse<UserItemBO> teacher;

    public PageResponse<UserItemBO> getTeacher() {
        return teacher;
    }
}
