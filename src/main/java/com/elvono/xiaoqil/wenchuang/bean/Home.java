/*
 * Holds the three parts of a home payload, advert, categories and news, each exposed through a
 * plain getter and setter pair.
 */
package com.elvono.xiaoqil.wenchuang.bean;

public class Home {
    private Adv adv;

    public Adv getAdv() {
        return adv;
    }

    public void setAdv(Adv adv) {
        this.adv = adv;
    }

    public Cates getCate() {
        return cate;
    }

    public void setCate(Cates cate) {
        this.cate = cate;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    private Cates cate;
    private News news;
}
