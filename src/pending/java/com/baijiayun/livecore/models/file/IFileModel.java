package com.baijiayun.livecore.models.file;

public interface IFileModel {
}
