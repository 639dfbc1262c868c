/*
 * Extends Voice with a download task id and the book's name and cover, so a downloaded voice
 * carries its book's display details alongside the playback fields.
 */
package com.garrorex.yueya.entity.voice;

import com.garrorex.yueya.entity.user.User;

/**
 * 下载的声音
 */
public class DownloadVoice extends Voice {

    /**
     * 下载任务id
     */
    String downloadTaskId;

    /**
     * 保存图书信息
     */
    String bookName;

    /**
     * 保存图书信息
     */
    String bookCover;

    public DownloadVoice() {
        
    }
    
    /**
     * Copies the id, book id, duration, play count, both URLs, official flag and anchor reference
     * from an existing Voice; the anchor object is shared, not cloned, and the task id, book name
     * and cover stay null until their setters run.
     */
    public DownloadVoice(Voice voice) {
        this.voiceId = voice.getVoiceId();
        this.bookId = voice.getBookId();
        this.duration = voice.getDuration();
        this.playCount = voice.getPlayCount();
        this.voicePlayUrl = voice.getVoicePlayUrl();
        this.voiceDownloadUrl = voice.voiceDownloadUrl;
        this.anchor = voice.getAnchor();
        this.official = voice.getOfficial();
    }

    public String getDownloadTaskId() {
        return downloadTaskId;
    }

    public void setDownloadTaskId(String downloadTaskId) {
        this.downloadTaskId = downloadTaskId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    /**
     * Writes the same field as Voice.setVoiceDownloadUrl; setAuthor below likewise writes the
     * anchor field.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.voiceDownloadUrl = downloadUrl;
    }

    @Override
    public void setVoiceId(String voiceId) {
        super.setVoiceId(voiceId);
    }

    public void setAuthor(User user) {
        anchor = user;
    }
    
}
