package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent

//钱包提现成功事件
class WalletWithdrawalSuccessEvent : LiveEvent
