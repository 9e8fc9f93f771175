// Stand-in for the maker's framework: com.u1city.androidframe.presenter.PagingPresenter, the paging
// state a list presenter keeps. Pages count from 1; a refresh goes back to the first page and a
// page that loaded moves on to the next one.
package com.u1city.androidframe.presenter;

public class PagingPresenter {

    private static final int FIRST_PAGE = 1;

    private int pageIndex = FIRST_PAGE;
    private int pageSize = 20;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void resetPage() {
        pageIndex = FIRST_PAGE;
    }

    public void nextPage() {
        pageIndex++;
    }

    public void resetPageIndex() {
        resetPage();
    }

    public void increasePageIndex() {
        nextPage();
    }
}
