// Stand-in for the host platform: the page state of a bank service that asks page by page.
package kd.ebg.aqap.business.atomic;

public abstract class AbstractPagedImpl<R, P> extends AbstractBankImpl<R, P> {

    private String currentPage = "0";
    private boolean lastPage;

    public abstract boolean match(R request);

    /** Readies a new query: back to the first page. */
    public void doBizWithPagePre(R request) {
        currentPage = "0";
        lastPage = false;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = String.valueOf(currentPage);
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
