/*
 * Holds four task counts that are set one by one. There are no getters, and each count is 0 until
 * its setter is called.
 */
package com.eldero.android.product.application.nbzw.user;

/**
 * 办件数量：全部、待办、在办、已办，由 ParserUser.parserDosCount 填入。
 */
public class DosCountEntity {
    private int all;
    private int todo;
    private int doing;
    private int done;

    public void setAll(int all) {
        this.all = all;
    }

    public void setTodo(int todo) {
        this.todo = todo;
    }

    public void setDoing(int doing) {
        this.doing = doing;
    }

    public void setDone(int done) {
        this.done = done;
    }
}
