/*
 * Keeps a fixed pool of pre-started worker threads, each parked in wait() until start hands it a
 * Runnable. getInstance builds threadMax workers on its first call and returns the first one not
 * busy. start marks the worker busy, stores the task, and calls doNotify, which wakes the thread
 * and registers a new key in the shared keyHash. The worker runs the task, reports any Throwable
 * to the registered ThreadException, then removes the key and clears its state. getStatus tells
 * whether a key is still running, and close waits for each busy worker before waking it with a
 * null task so its loop ends.
 */
package jp.raldenex.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * ThreadControl
 * スレッド制御クラス。
 * <pre>
 *  スレッドを事前に生成してwaitさせておき、startの呼び出しによりRunnableを実行する。
 *  ●コンストラクタではスレッドのステータスがWAITINGになるのを待つ。
 *  ●スレッド処理の例外はRunnableを対象とし、登録されたThreadExceptionに通知する。
 *  ●Runnableは登録されたら、スレッドが実行する。終わったらnullをセットしてwaitに戻る
 *  　Runnableがnullで起動された場合にスレッドを終了する。
 * </pre>
 */
public class ThreadControl {


	/** スレッドエラー通知用インターフェース. */
	public interface ThreadException {
		/** スレッドエラーメソッド。スレッドで発生したエラーを通知 */
		public void threadError(Throwable t);
	}

	/** ロガー. */
	private static Logger2 log = Logger2.getLogger(GetClassName.getClassNameNE());
	/** インスタンス最大数のデフォルト値 staticなのでプロセスなかで最大一つの設定 */
	private static int threadMax = 2;
	/** スレッドインスタンスの配列 */
	private static ThreadControl threadControl[] = null;
	/** スレッドキー生成用カウンタ。起動ごとに＋１更新され、一定値を超えると1に戻る */
	private static long kickCounter = 1;
	/** 実行中のスレッドキーを保持 */
	private static ConcurrentHashMap<Long, Long> keyHash = new ConcurrentHashMap<Long, Long>();
	/** javaのスレッド自身 */
	private Thread thread = null;
	/** スレッドで実行する処理 */
	private InnerThread innerThread = null;
	/** InnerThreadで起動する処理 */
	private Runnable runnableObject = null;
	/** エラーメソッド */
	private ThreadException threadException = null;

	/** 実行中処理のスレッドキー */
	private long threadKey = 0;

	/** スレッドID  コンストラクタでオブジェクト生成時に保存。以後不変  */
	private final long threadId;
	/** スレッド実行状態  true:busy false:idle */
	private volatile boolean busy = false;

	/** コンストラクタ。外部から利用不可（シングルトン遵守）. */
	private ThreadControl() {
		innerThread = new InnerThread();
		thread = new Thread(innerThread);
		String msg1 = "スレッドを生成しました:実行元Thread-ID=" + Thread.currentThread().getId();
		msg1 += ",生成したThread-ID=" + thread.getId();
		log.info(msg1);
		thread.start();

		// スレッドIDを保存する 不変のため
		threadId = thread.getId();

		// スレッドが開始してwaitになるのを待つ
		log.debug("スレッドの状態：State=" + thread.getState().toString());
		// Polls every 10 ms until the worker has entered wait(), so a later notify is not lost; an
		// interrupt stops the polling early.
		while(thread.getState().toString().toUpperCase().equals("WAITING") == false) {
			try {
				// スレッドが開始してwaitになるのを待つ
				log.debug("スレッドが開始してwaitになるのを待ちます:State=" + thread.getState().toString());
				Thread.sleep(10);
			} catch (InterruptedException e) {
				String msg = "指定時間プロセスを停止 処理でエラーが発生しました。" + e.toString();
				log.error(msg);
				break;
			}
		}
	}

	/**
	 * インスタンス(ThreadControl)を取得。シングルトンパターン実装のための機能。
	 * <pre>
	 * 初回呼び出し時にthreadMax個のスレッドを生成する。
	 * 実行中でない最初のインスタンスを返す。
	 * </pre>
	 * 
	 * @return ThreadControl スレッドインスタンス 空きがない場合はnull
	 */
	public static synchronized ThreadControl getInstance() {

		// The pool is built once, so setMaxThread only has an effect before the first call.
		if (threadControl == null) {
			threadControl = new  ThreadControl[threadMax];
			for(int i = 0; i < threadMax; i++ ) {
				threadControl[i] = new ThreadControl();
				log.debug("getInstance実行:Thread-ID="
					 + Thread.currentThread().getId()
					 + ",State=" + threadControl[i].thread.getState().toString()
					 );
			}
		}
		// 空いているインスタンスを返す
		for(int i = 0; i < threadControl.length; i++ ) {
			// Returning an idle instance does not reserve it; two callers may receive the same
			// one, and start then returns -1 for the second.
			if (threadControl[i].busy == false) {
				return threadControl[i];
			}
		}
		return null;
	}

	/**
	 * インスタンスの最大数を変更する。
	 * <pre>
	 * インスタンスの最大数を変更しスレッドの生成数を変更する。
	 * </pre>
	 * 
	 * @param threadMax
	 */
	public static void setMaxThread(int threadMax) {
		ThreadControl.threadMax = threadMax;
	}

	/**
	 * メインスレッド側からスレッドを起動する。スレッドインスタンスを一度取得した後に呼び出される。
	 * <pre>
	 * メインスレッド側からスレッドを起動する
	 * </pre>
	 * 
	 * @param runnableObject
	 * @return スレッドキー 実行中の場合は-1
	 */
	public synchronized long start(Runnable runnableObject) {
		// 実行中か判断する
		if (busy == true) {
			log.debug("start:busy:Thread-ID=" + Thread.currentThread().getId());
			// -1 tells the caller the task was not accepted.
			return -1;
		}
		// Set before waking the worker so that getInstance skips this instance at once.
		busy = true;

		// 業務処理をセットします。
		this.runnableObject = runnableObject;

		// スレッドを起こします。実際のスレッドキーはdoNotifyにて生成する
		long threadKey = innerThread.doNotify();

		return threadKey;
	}

	/**
	 * ThreadControlをクローズする。
	 * <pre>
	 * ThreadControlをクローズする。
	 * 全スレッドについて処理中であれば完了を待ってから終了させる。
	 * </pre>
	 */
	public static synchronized void close() {

		if (threadControl == null) {
			return;
		}
		int time = 1000; // 1000ミリ秒
		for(int i = 0; i< threadControl.length; i++) {
			int count = 0;
			ThreadControl tc = threadControl[i];
			// Waits without limit while the worker is busy; an interrupt ends the wait and
			// shutdown of that worker goes ahead.
			while (tc.busy == true) {
				try {
					count ++;
					log.debug("処理中なので1秒待ちます:Thread-ID=" +tc.thread.getId() + ",count=" + count );
					Thread.sleep(time);
				} catch (InterruptedException e) {
					String msg = "指定時間プロセスを停止 処理でエラーが発生しました:Thread-ID="
					  +tc.thread.getId()
					  +  e.toString();
					log.error(msg,e);
					break;
				}
			}

			// Runnableをnullにして起こすとスレッドが終了する
			tc.runnableObject = null;
			// The null task makes the worker's loop break and its thread end.
			tc.innerThread.doNotify();
		}
	}

	/**
	 * スレッドキーの実行状態を返す。
	 * <pre>
	 * スレッドキーの実行状態を返す。
	 * </pre>
	 * 
	 * @return boolean true:実行中
	 */
	public static boolean getStatus(long threadKey) {
		// A key is present from doNotify until the worker finishes that task.
		return keyHash.containsKey(threadKey);
	}
	/**
	 * スレッドクラス。
	 * <pre>
	 * 起動されるまでwaitし、セットされたRunnableを実行する。
	 * </pre>
	 */
	private class InnerThread implements Runnable {
		// 起動元スレッドID
		long kickThreadId = 0;

		/**
		 * スレッド開始。
		 * <pre>
		 * スレッド開始。
		 * wait状態から起こされたらrunnableObjectがセットされているかチェックする。
		 * nullの場合はスレッドを終了し、それ以外はrunメソッドを実行する。
		 * </pre>
		 */
		public synchronized void run() {
			while (true) {
				try {
					log.debug("wait():Thread-ID=" + Thread.currentThread().getId());
					// wait() releases this object's monitor; doNotify holds the same monitor, so
					// the worker resumes only after doNotify has stored the new threadKey and
					// returned.
					wait();
				} catch (InterruptedException e) {
					log.error("InnerThread run():Exception" + e.toString());
					break;
				}
				String msgID = ":起動元Thread-ID=" + kickThreadId
					+ ",実行Thread-ID=" + threadId
					+ ",Threadkey=" + threadKey;
				log.debug("業務-開始" + msgID);

				 // A wake-up with no task comes from close and ends the thread.
				 if (runnableObject == null) {
					log.info("スレッドクローズ完了:Thread-ID=" + Thread.currentThread().getId());
					// スレッド終了
					break;
				 }

				try {
					// Catching Throwable keeps the worker alive after a failing task.
					runnableObject.run();
				} catch (Throwable e) {
					String msg = "スレッド実行で例外が発生しました。Threadkey=" + threadKey;
					log.error(msg, e);
					if (threadException != null) {
						// スレッドエラーメソッドがあれば利用する
						threadException.threadError(e);
					}
				}

				// オブジェクトを解除する
				runnableObject = null;

				log.debug("業務-終了" + msgID);

				// 実行中キーを削除する
				keyHash.remove(threadKey);
				// Handler and key are cleared per task, so addExceptionEntry must be called again
				// before each start that needs one.
				threadKey = 0;
				// 状態を初期化する
				threadException = null;
				// Cleared last, so the instance is offered again only after its state has been
				// reset.
				busy = false;
			}
		}

		/**
		 * スレッド起動メソッド。synchronizedでスレッド処理は保証される。
		 * <pre>
		 * スレッド起動メソッド。
		 * synchronizedでスレッド処理は保証される。
		 * </pre>
		 * 
		 * @return スレッドキー
		 */
		private synchronized long doNotify() {
			kickThreadId = Thread.currentThread().getId();
			log.debug("strat:notify():起動元Thread-ID=" + kickThreadId  + ",起動したThread-ID=" + threadId);
			// The woken worker cannot run until this synchronized method exits, after the key
			// below is stored.
			notify();

			// スレッドID×1億＋カウンタをキー値とする。
			kickCounter ++;
			// Multiplier of 100,000,000 that separates the thread ID from the counter in a key.
			long kickMax = 1_0000_0000;
			if (kickCounter > kickMax) {
				kickCounter = 1;
			}

			// 実行中キーを追加する
			threadKey = threadId * kickMax + kickCounter;
			keyHash.put(threadKey, threadId);

			return threadKey;
		}
	}

	/**
	 * スレッドエラー処理を提供。
	 * <pre>
	 * スレッドエラー処理を提供する。
	 * 実行されるRunnableオブジェクトで処理に失敗すると呼び出される。
	 * 呼び出し元が実装したいメソッドを通知する。
	 * </pre>
	 * 
	 * @param threadException ThreadException エラー通知先
	 */
	public void addExceptionEntry(ThreadException threadException) {
		// The handler applies to the next task run on this worker and is cleared once that task
		// finishes.
		this.threadException = threadException;
	}
}
