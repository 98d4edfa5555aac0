/*
 * Keeps a version flag for each id and type pair in the flags table, so callers can tell whether
 * newly downloaded data differs from what they last stored. The two query methods only read;
 * isSame1 compares and also writes the new flag.
 */
package com.eldero.android.product.application.nbzw.user;

import android.content.Context;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class FlagBlf {
    private DbManager db;
    public FlagBlf(Context context, DbManager db) {
        this.db=db;
    }

    /**
     * 根据唯一的type，id确定唯一的flag
     */
    public String queryFlag(String id,String type){
        // An empty string is returned both when no row matches and when the query fails, so
        // callers treat it as no flag stored.
        String flag="";
        try {
            FlagEntity flagEntity=db.selector(FlagEntity.class).where("id","=",id)
                    .and("type","=",type).findFirst();
            if(flagEntity!=null){
                flag=flagEntity.getFlag();
            }
        }catch (DbException e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询，根据type，id确定唯一的 infonum 并返回
     */
    public String queryInfoNum(String id,String type){
        // Same lookup as queryFlag but returns the infonum column; no method here writes that
        // column.
        String infonum="";
        try {
            FlagEntity flagEntity=db.selector(FlagEntity.class).where("type","=",type)
                    .and("id","=",id).findFirst();
            if(flagEntity!=null){
                infonum=flagEntity.getInfonum();
            }
        }catch (DbException e){
            e.printStackTrace();
        }
        return infonum;
    }

    /**
     * 数据库中查询对应的flag，然后对比，获取弹出、和所作动作
     */
    public boolean isSame1(String id, String type, String newflag){
        // With a stored flag abc, newflag abc returns true and writes nothing, while abd returns
        // false and updates the row to abd; with nothing stored it saves a new row and returns
        // false. A failed write is caught after isSame is set, so it still returns false.
        boolean isSame=true;//表示没有变化
        FlagEntity newflagEntity=new FlagEntity();
        newflagEntity.setId(id);
        newflagEntity.setType(type);
        newflagEntity.setFlag(newflag);
        try{
            String oldflag=queryFlag(id,type);
            if(oldflag==null||"".equals(oldflag)){//如果为空，表示数据库中没有，则全部保存
                isSame=false;
                db.saveOrUpdate(newflagEntity);
            }else{//如果不为空，判断新老flag是否一致，不一致修改数据库
                if(newflag.equals(oldflag)){
                    isSame=true;//老flag和新flag一致
                }else{
                    isSame=false;
                    db.update(FlagEntity.class, WhereBuilder.b("id", "=", id).and("type", "=", type), new KeyValue("flag", newflag));//根据id和type
                }
            }
        }catch (DbException e){
            e.printStackTrace();
        }
        return isSame;
    }
}
