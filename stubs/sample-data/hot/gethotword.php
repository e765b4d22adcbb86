["weather today","football scores","movie times","recipes"]
