package player2;

/**
 * 播放器状态
 */
public interface PlayerState {

    /**
     * No state uses 0; error and idle are the only negative values.
     */
    int STATE_ERROR = -2; //错误状态
    int STATE_IDLE = -1; //空闲状态
    int STATE_INITIALIZED = 1; //已初始化状态
    int STATE_PREPARED = 2;   //准备就绪状态
    int STATE_PLAYING = 3;  //播放中状态
    int STATE_PAUSED = 4;   //暂停状态
    int STATE_STOPPED = 5;  //停止状态


}
