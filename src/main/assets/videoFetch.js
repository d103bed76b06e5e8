javascript:(function() {
	if (window.videoFetchAdded) return;
	window.videoFetchAdded = true;
	function videoLink(element) {
		for (; element && element.tagName; element = element.parentNode) {
			var href = element.tagName == 'A' ? element.href || '' : '';
			if (href.indexOf('video_redirect/?src=') >= 0 || href.indexOf('.mp4') >= 0 || href.indexOf('youtube.com') >= 0) return href;
		}
		return null;
	}
	document.addEventListener('click', function(event) {
		var url = videoLink(event.target);
		if (url) {
			event.preventDefault();
			event.stopPropagation();
			window.DPB.interceptedPlaying(url);
		}
	}, true);
	document.addEventListener('play', function(event) {
		var video = event.target;
		video.pause();
		window.DPB.interceptedPlaying(video.currentSrc || video.src);
	}, true);
})();
