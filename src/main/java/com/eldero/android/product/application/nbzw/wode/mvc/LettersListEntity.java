/*
 * Maps one letter to a row of the letterslist table through xUtils column annotations. Every text
 * column is a String that starts as "", so a value that was never set is stored as empty text, not
 * null. The subject, content and reply fields have getters and setters, while userid, type and
 * questioncode have setters only and are read back through their columns.
 */
package com.eldero.android.product.application.nbzw.wode.mvc;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 我的咨询/投诉信件：列表项与答复详情。按 userid 和 type（0 咨询，1 投诉）存取，
 * tid 为自增主键，questioncode 是服务端的信件编号。
 */
@Table(name = "letterslist")
public class LettersListEntity implements Serializable {

    /**
     * A fixed version id keeps instances serialized earlier readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * tid stays 0 on a new object until the database assigns it, so two objects with the same
     * content are saved as two separate rows.
     */
    @Column(name = "tid", isId = true)
    private int tid;
    @Column(name = "userid")
    private String userid = "";
    /**
     * type is stored as text, so the values 0 and 1 named in the class comment are matched as
     * strings, not numbers.
     */
    @Column(name = "type")
    private String type = "";
    @Column(name = "questioncode")
    private String questioncode = "";
    @Column(name = "questiontype")
    private String questiontype = "";
    @Column(name = "subject")
    private String subject = "";
    @Column(name = "content")
    private String content = "";
    /**
     * Times are kept exactly as the server sends them; nothing here parses or orders them.
     */
    @Column(name = "submittime")
    private String submittime = "";
    @Column(name = "capplydate")
    private String capplydate = "";
    @Column(name = "capplycontent")
    private String capplycontent = "";
    /**
     * The column name, not the field name, is what the table uses, so renaming a field alone keeps
     * existing rows readable, but changing a column name does not.
     */
    @Column(name = "answerdept")
    private String answerdept = "";
    @Column(name = "endstate")
    private String endstate = "";

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setQuestioncode(String questioncode) {
        this.questioncode = questioncode;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubmittime() {
        return submittime;
    }

    public void setSubmittime(String submittime) {
        this.submittime = submittime;
    }

    public String getCapplydate() {
        return capplydate;
    }

    public void setCapplydate(String capplydate) {
        this.capplydate = capplydate;
    }

    public String getCapplycontent() {
        return capplycontent;
    }

    public void setCapplycontent(String capplycontent) {
        this.capplycontent = capplycontent;
    }

    public String getAnswerdept() {
        return answerdept;
    }

    public void setAnswerdept(String answerdept) {
        this.answerdept = answerdept;
    }

    public String getEndstate() {
        return endstate;
    }

    public void setEndstate(String endstate) {
        this.endstate = endstate;
    }
}
